/*
 * Parcelable value holding one tag name.
 */
package sticker.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(
    val name: String,
) : Parcelable

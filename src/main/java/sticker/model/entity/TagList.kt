/*
 * Parcelable wrapper that carries a list of tags as one value.
 */
package sticker.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagList(val list: List<Tag>) : Parcelable

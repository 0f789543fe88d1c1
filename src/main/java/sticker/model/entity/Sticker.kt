/*
 * A parcelable sticker stored as a file path with an optional emoji.
 */
package sticker.model.entity

import android.net.Uri
import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sticker(
    val filePath: String,
    val emoji: String? = null
) : Parcelable {

    /**
     * Reads the file on each access and rounds down, so 1500 bytes gives 1.
     */
    val sizeKb: Long get() = File(filePath).length() / 1024

    val uri: Uri get() = Uri.fromFile(File(filePath))
}

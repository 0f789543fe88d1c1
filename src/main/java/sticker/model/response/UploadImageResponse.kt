/*
 * Holds one non-null string read from the "file" JSON key.
 */
package sticker.model.response

import com.google.gson.annotations.SerializedName

data class UploadImageResponse(
    @SerializedName("file") val file: String
)

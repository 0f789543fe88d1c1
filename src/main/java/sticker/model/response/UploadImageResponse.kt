package sticker.model.response

import l4.c_2

/**
 * Holds a single non-null file string and no other upload details.
 */
data class UploadImageResponse(
    @c_2("file") val file: String
)

package sticker.model.response

import l4.c_2

/**
 * The cursor may be null, while data is always a non-null list.
 */
data class PaginationResponse<T>(
    @c_2("data") val data: List<T>,
    @c_2("cursor") val cursor: String?
)

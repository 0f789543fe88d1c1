/*
 * One page of items of type T with a nullable cursor.
 */
package sticker.model.response

import com.google.gson.annotations.SerializedName

data class PaginationResponse<T>(
    @SerializedName("data") val data: List<T>,
    @SerializedName("cursor") val cursor: String?
)

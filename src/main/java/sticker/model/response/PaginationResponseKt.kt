/*
 * Maps each page item through dataMapper into Pagination, keeping order and cursor unchanged.
 */
@file:JvmName("PaginationResponseKt")

package sticker.model.response

import android.os.Parcelable
import sticker.model.Pagination

fun <I, O : Parcelable> PaginationResponse<I>.toModel(dataMapper: (I) -> O): Pagination<O> {
    return Pagination(data.map { dataMapper(it) }, cursor)
}

package sticker.model.request

import l4.c_2

/**
 * All three strings are required, labelled "token", "item" and "pkg".
 */
data class VerifyTokenRequest(
    @c_2("token") val token: String,
    @c_2("item") val item: String,
    @c_2("pkg") val pkg: String
)

package sticker.model.request

import l4.c_2

/**
 * One non-null token labelled "id_token" through c_2, nothing else.
 */
data class AuthGoogleRequest(
    @c_2("id_token") val idToken: String
)

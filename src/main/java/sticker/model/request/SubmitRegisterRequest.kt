package sticker.model.request

import l4.c_2

/**
 * Same fields as SubmitLoginRequest plus a name, and all three are non-null.
 */
data class SubmitRegisterRequest(
    @c_2("name") val name: String,
    @c_2("email") val email: String,
    @c_2("password") val password: String
)

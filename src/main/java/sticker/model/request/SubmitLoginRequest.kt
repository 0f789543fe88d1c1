package sticker.model.request

import l4.c_2

/**
 * Email and password are both non-null, and no other credentials are carried.
 */
data class SubmitLoginRequest(
    @c_2("email") val email: String,
    @c_2("password") val password: String
)

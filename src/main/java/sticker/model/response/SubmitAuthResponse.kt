package sticker.model.response

import l4.c_2

/**
 * Both the user and the token are non-null and always arrive together.
 */
data class SubmitAuthResponse(
    @c_2("user") val user: UserResponse,
    @c_2("token") val token: String
)

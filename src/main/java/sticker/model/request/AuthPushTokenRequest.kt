package sticker.model.request

import l4.c_2

/**
 * The push token is required here, unlike in LogoutRequest, where it may be null.
 */
data class AuthPushTokenRequest(
    @c_2("push_token") val pushToken: String
)

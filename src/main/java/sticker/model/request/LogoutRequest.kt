package sticker.model.request

import l4.c_2

/**
 * The push token may be null, unlike in AuthPushTokenRequest, which requires one.
 */
data class LogoutRequest(
    @c_2("push_token") val pushToken: String?
)

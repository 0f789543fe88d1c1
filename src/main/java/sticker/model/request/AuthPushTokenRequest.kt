/*
 * Wraps one non-null push token that Gson writes under "push_token".
 */
package sticker.model.request

import com.google.gson.annotations.SerializedName

data class AuthPushTokenRequest(
    @SerializedName("push_token") val pushToken: String
)

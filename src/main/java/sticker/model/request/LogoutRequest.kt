/*
 * Carries one push token under "push_token", which may be null.
 */
package sticker.model.request

import com.google.gson.annotations.SerializedName

data class LogoutRequest(
    @SerializedName("push_token") val pushToken: String?
)

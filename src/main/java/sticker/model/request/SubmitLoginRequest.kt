/*
 * Pairs a non-null email and password, each under its own key.
 */
package sticker.model.request

import com.google.gson.annotations.SerializedName

data class SubmitLoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)

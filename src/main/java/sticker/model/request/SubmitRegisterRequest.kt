/*
 * Holds non-null name, email and password, each under its own JSON key.
 */
package sticker.model.request

import com.google.gson.annotations.SerializedName

data class SubmitRegisterRequest(
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)

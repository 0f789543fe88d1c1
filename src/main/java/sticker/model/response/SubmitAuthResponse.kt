/*
 * Pairs a non-null UserResponse with a non-null token string from "token".
 */
package sticker.model.response

import com.google.gson.annotations.SerializedName

data class SubmitAuthResponse(
    @SerializedName("user") val user: UserResponse,
    @SerializedName("token") val token: String
)

/*
 * Groups three non-null strings, token, item and pkg, under identically named keys.
 */
package sticker.model.request

import com.google.gson.annotations.SerializedName

data class VerifyTokenRequest(
    @SerializedName("token") val token: String,
    @SerializedName("item") val item: String,
    @SerializedName("pkg") val pkg: String
)

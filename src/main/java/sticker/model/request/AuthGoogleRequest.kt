package sticker.model.request

import com.google.gson.annotations.SerializedName

/**
 * One non-null token labelled "id_token" through @SerializedName, nothing else.
 */
data class AuthGoogleRequest(
    @SerializedName("id_token") val idToken: String
)

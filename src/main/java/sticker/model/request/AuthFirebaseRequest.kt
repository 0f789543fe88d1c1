package sticker.model.request

import com.google.gson.annotations.SerializedName

/**
 * One non-null token labelled "firebase_token" through @SerializedName, nothing else.
 */
data class AuthFirebaseRequest(
    @SerializedName("firebase_token") val firebaseToken: String
)

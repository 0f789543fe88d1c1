package sticker.model.request

import l4.c_2

/**
 * One non-null token labelled "firebase_token" through c_2, nothing else.
 */
data class AuthFirebaseRequest(
    @c_2("firebase_token") val firebaseToken: String
)

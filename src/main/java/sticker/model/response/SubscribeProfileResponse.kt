/*
 * One Boolean read from "is_subscribed", held in the property idSubscribed.
 */
package sticker.model.response

import com.google.gson.annotations.SerializedName

data class SubscribeProfileResponse(
    @SerializedName("is_subscribed") val idSubscribed: Boolean
)

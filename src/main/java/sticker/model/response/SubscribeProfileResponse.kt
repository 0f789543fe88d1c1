package sticker.model.response

import l4.c_2

/**
 * The property idSubscribed differs from its "is_subscribed" label, so code must use idSubscribed.
 */
data class SubscribeProfileResponse(
    @c_2("is_subscribed") val idSubscribed: Boolean
)

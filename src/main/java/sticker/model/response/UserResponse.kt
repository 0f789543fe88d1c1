package sticker.model.response

import java.sql.Date
import l4.c_2

/**
 * The expiration is a nullable java.sql.Date, and isPremiumActive is held as a separate flag.
 */
data class UserResponse(
    @c_2("id") val id: Long,
    @c_2("name") val name: String,
    @c_2("avatar") val avatar: String?,
    @c_2("role") val role: Int,
    @c_2("karma") val karma: Long,
    @c_2("premium_expiration_time") val premiumExpirationTime: Date?,
    @c_2("is_premium_active") val isPremiumActive: Boolean,
    @c_2("bookmark_count") val bookmarkCount: Int,
)

/*
 * Mirrors one user record, mapping JSON keys such as is_premium_active to camelCase properties;
 * only avatar and premiumExpirationTime may be null, the latter held as a java.sql.Date.
 */
package sticker.model.response

import java.sql.Date
import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("role") val role: Int,
    @SerializedName("karma") val karma: Long,
    @SerializedName("premium_expiration_time") val premiumExpirationTime: Date?,
    @SerializedName("is_premium_active") val isPremiumActive: Boolean,
    @SerializedName("bookmark_count") val bookmarkCount: Int,
)

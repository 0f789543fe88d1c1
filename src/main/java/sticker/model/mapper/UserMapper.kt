/*
 * Builds the app's User from a server UserResponse, copying every field as it is except role,
 * which becomes a Role through Role.getByValue.
 */
package sticker.model.mapper

import sticker.model.entity.Role
import sticker.model.entity.User
import sticker.model.response.UserResponse

/**
 * Converts from a [UserResponse] to a [User].
 */
fun UserResponse.toModel(): User {
    return User(
        id = this.id,
        name = this.name,
        avatar = this.avatar,
        role = Role.getByValue(this.role),
        karma = this.karma,
        premiumExpirationTime = this.premiumExpirationTime,
        isPremiumActive = this.isPremiumActive,
        bookmarkCount = this.bookmarkCount,
    )
}

package sticker.model.response

import l4.c_2

/**
 * The "users" list may be empty but never null.
 */
data class UserListResponse(
    @c_2("users") val users: List<UserResponse>
)

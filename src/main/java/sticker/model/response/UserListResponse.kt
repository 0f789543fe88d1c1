/*
 * Wraps a list of UserResponse entries read from the "users" key.
 */
package sticker.model.response

import com.google.gson.annotations.SerializedName

data class UserListResponse(
    @SerializedName("users") val users: List<UserResponse>
)

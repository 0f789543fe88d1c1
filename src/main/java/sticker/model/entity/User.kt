/*
 * Holds a user's profile and premium state and passes it between Android components as a
 * Parcelable. writeToParcel and the CREATOR companion must handle fields in exactly the same
 * order.
 */
package sticker.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.sql.Date

data class User(
    val id: Long,
    val name: String,
    val avatar: String?,
    val role: Role,
    val karma: Long,
    val premiumExpirationTime: Date?,
    val isPremiumActive: Boolean,
    val bookmarkCount: Int = 0,
) : Parcelable {

    fun isAdmin(): Boolean = role == Role.ADMIN

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(avatar)
        // Role is written as its constant name and read back through Role.valueOf, so renaming a
        // constant breaks reading.
        dest.writeString(role.name)
        dest.writeLong(karma)
        dest.writeSerializable(premiumExpirationTime)
        // The boolean is sent as an int: true becomes 1, and reading treats any nonzero value as
        // true.
        dest.writeInt(if (isPremiumActive) 1 else 0)
        dest.writeInt(bookmarkCount)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                Role.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one page of parcelable items plus an optional cursor and moves them through a Parcel by
 * hand. writeToParcel writes the item count, then each item, then the cursor, and createFromParcel
 * reads them in that same order, so the two methods must change together.
 */
package sticker.model

import android.os.Parcel
import android.os.Parcelable

data class Pagination<T : Parcelable>(
    val data: List<T>,
    val cursor: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = this.data
        dest.writeInt(data.size)
        for (e in data) {
            dest.writeParcelable(e, flags)
        }
        dest.writeString(cursor)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Pagination<*>> = object : Parcelable.Creator<Pagination<*>> {
            override fun newArray(size: Int): Array<Pagination<*>?> {
                return arrayOfNulls<Pagination<*>?>(size)
            }

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Pagination<*> {
                val count = source.readInt()
                val list = ArrayList<Parcelable?>(count)
                for (i in 0 until count) {
                    // Items are read back with the class loader of Pagination.
                    list.add(source.readParcelable(Pagination::class.java.classLoader))
                }
                // The element type is lost on reading, so the list comes back as Pagination of
                // Parcelable.
                return Pagination(list as List<Parcelable>, source.readString())
            }
        }
    }
}

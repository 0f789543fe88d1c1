/*
 * Models a header entry holding only a label and a key. It declares only ContextMenuItem, yet its
 * overrides show that this interface carries the Parcelable methods. The two fields are written
 * and read in the same order.
 */
package sticker.ui.menu

import android.os.Parcel
import android.os.Parcelable
import common.arch.res.StringPack

data class HeaderMenuItem(
    val text: StringPack,
    override val key: String?
) : ContextMenuItem {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(text, flags)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<HeaderMenuItem> {
        override fun createFromParcel(parcel: Parcel): HeaderMenuItem {
            return HeaderMenuItem(
                parcel.readParcelable(HeaderMenuItem::class.java.classLoader)!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HeaderMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

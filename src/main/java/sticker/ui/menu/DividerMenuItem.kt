/*
 * Models a divider entry whose defaults allow calling DividerMenuItem() with no arguments. It
 * parcels its text, enabled flag and key in a fixed order that createFromParcel reads back.
 */
package sticker.ui.menu

import android.os.Parcel
import android.os.Parcelable
import common.arch.res.StringPack
import common.arch.res.stringPackOf

data class DividerMenuItem(
    val text: StringPack = stringPackOf(""),
    val isEnabled: Boolean = true,
    override val key: String? = null
) : ContextMenuItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(text, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(key)
    }

    /**
     * Naming the companion CREATOR makes it appear as the static CREATOR field that Android's
     * Parcel reading looks for.
     */
    companion object CREATOR : Parcelable.Creator<DividerMenuItem> {
        override fun createFromParcel(parcel: Parcel): DividerMenuItem {
            return DividerMenuItem(
                parcel.readParcelable(DividerMenuItem::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<DividerMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

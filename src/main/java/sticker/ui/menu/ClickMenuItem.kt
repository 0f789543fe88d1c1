/*
 * Models a clickable menu entry with a label, an optional icon, an enabled flag and a key, and
 * writes it to and rebuilds it from a Parcel. writeToParcel and createFromParcel must handle the
 * four fields in the same order, or values land in the wrong slots.
 */
package sticker.ui.menu

import android.os.Parcel
import android.os.Parcelable
import common.arch.res.DrawablePack
import common.arch.res.StringPack

data class ClickMenuItem(
    val text: StringPack,
    val iconRes: DrawablePack?,
    val isEnabled: Boolean,
    override val key: String?
) : ContextMenuItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(text, flags)
        dest.writeParcelable(iconRes, flags)
        // The flag is written as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<ClickMenuItem> {
        override fun createFromParcel(parcel: Parcel): ClickMenuItem {
            // Text is forced non-null with !!, while the icon may be read back as null.
            return ClickMenuItem(
                parcel.readParcelable(ClickMenuItem::class.java.classLoader)!!,
                parcel.readParcelable(ClickMenuItem::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClickMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

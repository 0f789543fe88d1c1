/*
 * Models a selectable menu entry with a selection state, a label, an optional icon, isRadio and
 * isEnabled flags, and a key. All six fields are written to and read from a Parcel.
 */
package sticker.ui.menu

import android.os.Parcel
import android.os.Parcelable
import common.arch.res.DrawablePack
import common.arch.res.StringPack

data class SelectMenuItem(
    val isSelected: Boolean,
    val text: StringPack,
    val iconRes: DrawablePack?,
    val isRadio: Boolean,
    val isEnabled: Boolean,
    override val key: String?
) : ContextMenuItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // isSelected goes first, ahead of the text, unlike the other items, and createFromParcel
        // must mirror this order.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeParcelable(text, flags)
        dest.writeParcelable(iconRes, flags)
        // isRadio and isEnabled are adjacent ints, so swapping either the writes or the reads
        // would exchange the two flags without any error.
        dest.writeInt(if (isRadio) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<SelectMenuItem> {
        override fun createFromParcel(parcel: Parcel): SelectMenuItem {
            return SelectMenuItem(
                parcel.readInt() != 0,
                parcel.readParcelable(SelectMenuItem::class.java.classLoader)!!,
                parcel.readParcelable(SelectMenuItem::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

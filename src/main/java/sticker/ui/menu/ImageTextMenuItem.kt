/*
 * Models a menu entry that pairs a label with an image URL string, an enabled flag and a key. The
 * fields are parcelled in a fixed order: parcelable, string, int, string.
 */
package sticker.ui.menu

import android.os.Parcel
import android.os.Parcelable
import common.arch.res.StringPack

data class ImageTextMenuItem(
    val text: StringPack,
    val imageUrl: String,
    val isEnabled: Boolean,
    override val key: String?
) : ContextMenuItem, Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(text, flags)
        dest.writeString(imageUrl)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<ImageTextMenuItem> {
        override fun createFromParcel(parcel: Parcel): ImageTextMenuItem {
            return ImageTextMenuItem(
                parcel.readParcelable(ImageTextMenuItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageTextMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

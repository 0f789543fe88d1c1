/*
 * Models a menu entry that carries a Uri and a key. It parcels the Uri as a Parcelable, followed
 * by the key string.
 */
package sticker.ui.menu

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class StickerPreviewMenuItem(
    val uri: Uri,
    override val key: String?
) : ContextMenuItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<StickerPreviewMenuItem> {
        override fun createFromParcel(parcel: Parcel): StickerPreviewMenuItem {
            // The Uri is read with this class's loader and forced non-null, while a null key is
            // allowed.
            return StickerPreviewMenuItem(
                parcel.readParcelable(StickerPreviewMenuItem::class.java.classLoader)!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StickerPreviewMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

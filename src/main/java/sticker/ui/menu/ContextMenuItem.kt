package sticker.ui.menu

import android.os.Parcelable

/** An entry of a context menu; the key tells the listener which entry was used. */
interface ContextMenuItem : Parcelable {
    val key: String?
}

/*
 * Collects menu items in insertion order for buildMenu, which applies the init block and returns
 * getItems.
 */
package contextmenu

import android.net.Uri

import common.arch.res.StringPack
import common.arch.res.toIconRes

import sticker.ui.menu.ClickMenuItem
import sticker.ui.menu.ContextMenuItem
import sticker.ui.menu.DividerMenuItem
import sticker.ui.menu.HeaderMenuItem
import sticker.ui.menu.StickerPreviewMenuItem

class MenuBuilder {

    private val items = arrayListOf<ContextMenuItem>()

    fun addClickItem(
        text: StringPack,
        icon: Int? = null,
        enabled: Boolean = true,
        key: String? = null
    ) =
        items.add(ClickMenuItem(text, icon?.toIconRes(), enabled, key))

    fun addDivider() = items.add(DividerMenuItem())

    /**
     * Returns the backing list itself, so any later add calls show up in lists already returned.
     */
    fun getItems(): List<ContextMenuItem> = items

    fun addHeader(text: StringPack, key: String? = null) = items.add(HeaderMenuItem(text, key))

    fun addStickerPreview(uri: Uri, key : String? = null) = items.add(StickerPreviewMenuItem(uri, key))
}

package sticker.core

import app.export.ui.StickerExportFragment
import app.textsticker.TextStickerFragment
import p2.g_2

object Screens {
    /** The sticker list, the app's first screen. */
    class Main : g_2() {
        override fun createFragment() = StickerExportFragment()
    }

    /** The sticker editor. */
    class Editor : g_2() {
        override fun createFragment() = TextStickerFragment()
    }
}

package sticker.core

import app.export.ui.StickerExportFragment
import app.textsticker.TextStickerFragment
import navigation.Screen

object Screens {
    /** The sticker list, the app's first screen. */
    class Main : Screen() {
        override fun createFragment() = StickerExportFragment()
    }

    /** The sticker editor. */
    class Editor : Screen() {
        override fun createFragment() = TextStickerFragment()
    }
}

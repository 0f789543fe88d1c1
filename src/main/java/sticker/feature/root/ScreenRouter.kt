package sticker.feature.root

import app.util.KeyboardUtils
import p2.g_2
import q2.c_2

/**
 * Each navigation override hides the soft keyboard before delegating, so it never lingers over the
 * next screen.
 */
class ScreenRouter(private val context: RootActivity, i: Int) : c_2(context, i) {
    override fun d(i: Int) {
        KeyboardUtils.hideKeyboard(context)
        super.d(i)
    }

    override fun e(screens: List<out g_2>) {
        KeyboardUtils.hideKeyboard(context)
        super.e(screens)
    }

    override fun f(multiScreen: g_2) {
        KeyboardUtils.hideKeyboard(context)
        super.f(multiScreen)
    }
}

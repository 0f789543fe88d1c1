/*
 * Extends the base Navigator so that forward, back and newRootChain each hide the root activity's
 * soft keyboard before running the normal navigation step.
 */
package sticker.feature.root

import app.util.KeyboardUtils
import navigation.Navigator
import navigation.Screen

class ScreenRouter(private val context: RootActivity, containerId: Int) : Navigator(context, containerId) {
    override fun back(count: Int) {
        KeyboardUtils.hideKeyboard(context)
        super.back(count)
    }

    override fun newRootChain(screens: List<out Screen>) {
        KeyboardUtils.hideKeyboard(context)
        super.newRootChain(screens)
    }

    override fun forward(screen: Screen) {
        KeyboardUtils.hideKeyboard(context)
        super.forward(screen)
    }
}

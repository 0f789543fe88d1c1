/*
 * Drives Navigator, Router and RouterState against a real RootActivity and reads the result from
 * the fragment in R.id.container, whose tag is the screen key. Named screens build an empty Plain
 * fragment keyed by the given name. The tests cover forward, back and new root chains, commands a
 * Router holds before a navigator is attached, and RouterState opening a first screen only when
 * there is no saved state.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sticker.R
import sticker.feature.root.RootActivity
import testing.TestStickers.idle

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    /**
     * Public with a no-argument constructor so the fragment manager can recreate it.
     */
    class Plain : Fragment()

    private class Named(private val name: String) : Screen() {
        override val screenKey get() = name
        override fun createFragment() = Plain()
    }

    /**
     * RootActivity opens its own first screen, keyed StickerExportTag, before any test command
     * runs.
     */
    private val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    private val navigator = Navigator(activity, R.id.container)
    private val fragments get() = activity.supportFragmentManager

    private fun shownTag() = fragments.findFragmentById(R.id.container)?.tag

    @Test
    fun forwardBackAndNewChain() {
        navigator.forward(Named("a"))
        navigator.forward(Named("b"))
        assertEquals("b", shownTag())
        // Each forward call adds one back stack entry.
        assertEquals(2, fragments.backStackEntryCount)

        navigator.back(1)
        idle()
        assertEquals("a", shownTag())

        // A new chain clears the stack and then shows y above x, leaving a single entry.
        navigator.newRootChain(listOf(Named("x"), Named("y")))
        assertEquals("y", shownTag())
        assertEquals(1, fragments.backStackEntryCount)

        // More steps back than screens behind the current one leave the activity.
        navigator.back(2)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routerKeepsCommandsUntilANavigatorIsAttached() {
        val router = Router()
        router.navigateTo(Named("later"))
        // Without a navigator the command is held, so the activity's own first screen is still
        // shown.
        assertEquals(StickerExportTag, shownTag())

        router.setNavigator(navigator)
        assertEquals("later", shownTag())

        router.setNavigator(null)
        // AppExit.leave with no navigator is held as well and only finishes the activity once a
        // navigator is set again.
        AppExit.leave(router)
        assertFalse(activity.isFinishing)
        router.setNavigator(navigator)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstScreenOpensOnAFreshStartOnly() {
        val router = Router()
        router.setNavigator(navigator)
        val saved = Bundle().also { RouterState.save(router, it) }
        // A non-null saved bundle counts as a restart, so the given screen is not opened.
        RouterState.start(router, saved, Named("again"))
        assertEquals(StickerExportTag, shownTag())

        RouterState.start(router, null, Named("fresh"))
        assertEquals("fresh", shownTag())
    }

    private companion object {
        val StickerExportTag: String = sticker.core.Screens.Main().screenKey
    }
}

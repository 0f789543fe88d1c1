package q2

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import p2.Router
import p2.g_2
import p2.i_2
import sticker.R
import sticker.feature.root.RootActivity
import testing.TestStickers.idle

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    class Plain : Fragment()

    private class Screen(private val name: String) : g_2() {
        override val screenKey get() = name
        override fun createFragment() = Plain()
    }

    private val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    private val navigator = c_2(activity, R.id.container)
    private val fragments get() = activity.supportFragmentManager

    private fun shownTag() = fragments.findFragmentById(R.id.container)?.tag

    @Test
    fun forwardBackAndNewChain() {
        navigator.f(Screen("a"))
        navigator.f(Screen("b"))
        assertEquals("b", shownTag())
        assertEquals(2, fragments.backStackEntryCount)

        navigator.d(1)
        idle()
        assertEquals("a", shownTag())

        navigator.e(listOf(Screen("x"), Screen("y")))
        assertEquals("y", shownTag())
        assertEquals(1, fragments.backStackEntryCount)

        // More steps back than screens behind the current one leave the activity.
        navigator.d(2)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routerKeepsCommandsUntilANavigatorIsAttached() {
        val router = Router()
        router.navigateTo(Screen("later"))
        assertEquals(StickerExportTag, shownTag())

        router.c(navigator)
        assertEquals("later", shownTag())

        router.c(null)
        i_2.b(router)
        assertFalse(activity.isFinishing)
        router.c(navigator)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstScreenOpensOnAFreshStartOnly() {
        val router = Router()
        router.c(navigator)
        val saved = Bundle().also { d_2.f(router, it) }
        d_2.a(router, saved, Screen("again"))
        assertEquals(StickerExportTag, shownTag())

        d_2.a(router, null, Screen("fresh"))
        assertEquals("fresh", shownTag())
    }

    private companion object {
        val StickerExportTag: String = sticker.core.Screens.Main().screenKey
    }
}

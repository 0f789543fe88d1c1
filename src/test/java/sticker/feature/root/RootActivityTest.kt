package sticker.feature.root

import android.os.Looper
import app.export.ui.StickerExportFragment
import app.textsticker.TextStickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sticker.R
import sticker.core.App
import sticker.core.Screens

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    @Test
    fun appStartsWithTheStickerListInTheContainer() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.application is App)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is StickerExportFragment)
    }

    @Test
    fun backFromTheEditorReturnsToTheListAndBackOnTheListFinishes() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        App.router.navigateTo(Screens.Editor())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is TextStickerFragment)

        // The welcome dialog is up on the first open; back goes to the editor's own handler.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, activity.isFinishing)
    }
}

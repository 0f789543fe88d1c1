/*
 * Launches RootActivity under Robolectric and checks what the user sees: the first screen, the ad
 * banner, the progress overlay and how back moves between the text sticker editor and the list.
 * launch builds the activity through setup and then idles the main looper for 500 ms so posted
 * navigation runs, and each test launches its own activity. State outside the activity lives in
 * App.router, App.adsEnabled and the AppPreferences from Koin, and the tests change it through
 * those objects.
 */
package sticker.feature.root

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.export.ui.StickerExportFragment
import app.prefs.AppPreferences
import app.textsticker.TextStickerFragment
import com.yandex.mobile.ads.banner.BannerAdView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sticker.R
import sticker.core.App
import sticker.core.Screens

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun launch() = Robolectric.buildActivity(RootActivity::class.java).setup().get().also { idle() }

    /**
     * The current screen is whichever fragment occupies R.id.container.
     */
    private fun RootActivity.screen() = supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun appStartsWithTheStickerListInTheContainer() {
        val activity = launch()

        assertTrue(activity.application is App)
        assertTrue(activity.screen() is StickerExportFragment)
        // Ads are on for a user without a purchase, and the banner switch defaults to on.
        val banner = activity.requireViewById<BannerAdView>(R.id.adContainerView)
        // The banner takes its unit id from the banner_ad_unit_id string resource.
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner.adUnitId)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun installTimeIsStoredOnceAndKeptOnTheNextStart() {
        launch()
        val prefs = GlobalContext.get().get<AppPreferences>()
        // The first launch writes installTime, so it is non-null here.
        val first = prefs.installTime
        assertNotNull(first)

        // The 5 ms pause means a second write would store a different time, which the next
        // assertion would catch.
        Thread.sleep(5)
        launch()
        assertEquals(first, prefs.installTime)
    }

    @Test
    fun bannerIsHiddenWhenAdsAreTurnedOff() {
        val activity = launch()
        (App.adsEnabled as MutableLiveData).value = false
        // adsEnabled is exposed as LiveData and cast above to push false; idling lets the banner's
        // observer react.
        idle()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.adContainerView).visibility)
    }

    @Test
    fun progressOverlayShowsItsTitleAndHides() {
        val activity = launch()
        val progress = activity.requireViewById<View>(R.id.progress)
        val title = activity.requireViewById<android.widget.TextView>(R.id.progressBarText)

        // Showing with a title makes both the overlay and its text visible.
        activity.showProgress(true, "Saving")
        idle()
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("Saving", title.text.toString())

        // Hiding with a null title hides the text as well as the overlay.
        activity.showProgress(false, null)
        idle()
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.GONE, title.visibility)
    }

    @Test
    fun backFromTheEditorReturnsToTheListAndBackOnTheListFinishes() {
        val activity = launch()
        App.router.navigateTo(Screens.Editor())
        idle()
        val editor = activity.screen() as TextStickerFragment
        // Any dialog the editor shows on opening is dismissed first, so the next getLatestDialog
        // returns the exit dialog.
        ShadowDialog.getLatestDialog()?.dismiss()

        // Back first asks whether to leave; OK leaves the editor.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val exitDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(exitDialog.isShowing)
        // The positive button leaves; the editor fragment is then removed and the list is shown
        // again.
        exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.screen() is StickerExportFragment)
        assertFalse(editor.isAdded)

        // On the list there is no screen behind, so back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithTheTextEditorOpenOnlyClosesIt() {
        val activity = launch()
        App.router.navigateTo(Screens.Editor())
        idle()
        // Clicking this view opens the text panel EditGrid.
        activity.requireViewById<View>(app.R.id.Scroll_Checkbox_RecyclerView).performClick()
        idle()
        val textPanel = activity.requireViewById<View>(app.R.id.EditGrid)
        assertEquals(View.VISIBLE, textPanel.visibility)
        val dialogsBefore = ShadowDialog.getShownDialogs().size

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.GONE, textPanel.visibility)
        // No new dialog appears: back closes the panel instead of asking about leaving.
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
        assertTrue(activity.screen() is TextStickerFragment)
    }
}

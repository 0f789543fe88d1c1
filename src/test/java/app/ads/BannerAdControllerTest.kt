/*
 * Robolectric tests of the root screen's banner: one load after layout with the banner unit id and
 * an inline size, a second after 20.1 s, and nothing set up for a blank unit id.
 */
package app.ads

import android.view.View
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sticker.R
import sticker.feature.root.RootActivity
import testing.TestStickers.idle

@RunWith(RobolectricTestRunner::class)
class BannerAdControllerTest {
    private val activity = Robolectric.buildActivity(RootActivity::class.java).setup().visible().get()
    private val banner = activity.requireViewById<BannerAdView>(R.id.adContainerView)

    @Test
    fun bannerLoadsAfterLayoutSizedFromTheDisplayAndRefreshes() {
        idle()
        val metrics = activity.resources.displayMetrics
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner.adUnitId)
        assertEquals(1, banner.loadCount)
        // Width in dp from the laid-out banner, height cap a ninth of the screen height in dp:
        // 1600 px at density 2 is 800 dp, giving 88.
        val expected = BannerAdSize.inlineSize(activity, (banner.width / metrics.density).toInt(), (metrics.heightPixels / metrics.density).toInt() / 9)
        assertEquals(expected.toString(), banner.adSize.toString())

        idle(20_100)
        assertEquals(2, banner.loadCount)
    }

    @Test
    fun blankUnitIdConfiguresNothing() {
        val view = BannerAdView(activity)
        // A single space counts as blank: no unit id is set and the view stays visible.
        BannerAdController(view, " ", activity, activity).configure()
        assertNull(view.adUnitId)
        assertEquals(View.VISIBLE, view.visibility)
    }
}

package app.ads

import android.app.Activity
import android.content.ContextWrapper
import com.yandex.mobile.ads.common.AdStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import resources.AdResources
import testing.TestStickers.idle

/** AdManager is instrumented so that its clock is Robolectric's, which the tests move on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.ads"])
class AdManagerTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The clock starts near 0: move it past the first 5 s, as a device's wall clock would be.
        .also { idle(6000) }
    private val events = mutableListOf<String>()
    private val dismissed = { events.add("dismissed"); Unit }
    private val failed = { events.add("failed"); Unit }
    private val rewarded = { ok: Boolean -> events.add("rewarded $ok"); Unit }

    /** The context the manager's loaders are made with, apart from the app's own manager. */
    private val loaderContext = ContextWrapper(activity)
    private val loads get() = AdStandIn.loadRequests(loaderContext)

    private fun manager(disabled: Boolean = false, hidden: Boolean = false) = AdManager(loaderContext, disabled, hidden)

    private fun ready() = manager().apply {
        initialize()
        idle()
    }

    @After
    fun fill() {
        AdStandIn.mode = AdStandIn.Mode.FILL
    }

    @Test
    fun afterInitializeBothAdsAreAvailableAndShowAsAsked() {
        val ads = ready()
        assertEquals(true, ads.getInterstitialAvailable().value)
        assertEquals(true, ads.getRewardedAvailable().value)

        ads.showInterstitial(activity, dismissed, failed)
        ads.showRewarded(activity, rewarded, failed)
        idle()
        assertEquals(listOf("dismissed", "rewarded true"), events)
        assertEquals(false, ads.getInterstitialAvailable().value)

        // The reload after a show waits out the 5 s between attempts.
        idle(6000)
        ads.hasInterstitialAd()
        idle()
        assertEquals(true, ads.getInterstitialAvailable().value)
    }

    @Test
    fun profitableShowPrefersTheRewardedAd() {
        val ads = ready()
        ads.showProfitable(activity, rewarded, failed)
        idle()
        assertEquals(listOf("rewarded true"), events)
        assertEquals(false, ads.getRewardedAvailable().value)
        assertEquals(true, ads.getInterstitialAvailable().value)

        // With no rewarded ad left, the interstitial stands in and reports a reward.
        ads.showProfitable(activity, rewarded, failed)
        idle()
        assertEquals(listOf("rewarded true", "rewarded true"), events)
        assertEquals(false, ads.getInterstitialAvailable().value)
    }

    @Test
    fun withNothingLoadedAForcedLoadShowsTheAdOrFails() {
        manager().showInterstitial(activity, dismissed, failed)
        idle()
        assertEquals(listOf("dismissed"), events)

        AdStandIn.mode = AdStandIn.Mode.NO_FILL
        manager().showRewarded(activity, rewarded, failed)
        idle()
        assertEquals(listOf("dismissed", "failed"), events)
        assertEquals(activity.getString(AdResources.adUnavailableMessage), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aForcedLoadWithNoAnswerFailsAfterThreeSeconds() {
        AdStandIn.mode = AdStandIn.Mode.SILENT
        manager().showInterstitial(activity, dismissed, failed)
        idle(2900)
        assertEquals(emptyList<String>(), events)
        idle(200)
        assertEquals(listOf("failed"), events)
        assertEquals(activity.getString(AdResources.adUnavailableMessage), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun destroyStopsThePeriodicChecks() {
        val ads = ready()
        ads.destroy()
        idle()
        val before = loads
        idle(45_000)
        assertEquals(before, loads)
        assertEquals(false, ads.getInterstitialAvailable().value)
    }

    @Test
    fun hiddenOrDisabledAdsCallBackAtOnce() {
                manager(hidden = true).showInterstitial(activity, dismissed, failed)
        manager(disabled = true).showRewarded(activity, rewarded, failed)
        manager(hidden = true).showProfitable(activity, rewarded, failed)
        assertEquals(listOf("dismissed", "rewarded true", "rewarded true"), events)
        assertEquals(0, loads)
    }

    @Test
    fun loadsAreThrottledToOneEveryFiveSeconds() {
        AdStandIn.mode = AdStandIn.Mode.NO_FILL
        val ads = manager()
                ads.loadInterstitial()
        idle()
        ads.loadInterstitial()
        idle(4000)
        ads.loadInterstitial()
        assertEquals(1, loads)
        idle(1100)
        ads.loadInterstitial()
        idle()
        assertEquals(2, loads)
    }

    @Test
    fun fromTheFourthFailureInARowARetryIsScheduled() {
        AdStandIn.mode = AdStandIn.Mode.NO_FILL
        val ads = manager()
        repeat(3) {
            ads.loadInterstitial()
            idle(5100)
        }
        val afterThree = loads
        // No retry of its own after three failures.
        idle(5100)
        assertEquals(afterThree, loads)
        ads.loadInterstitial()
        idle(100)
        assertEquals(afterThree + 1, loads)
        // The fourth failure's retry after 4 s falls inside the 5 s throttle and is dropped.
        idle(5100)
        assertEquals(afterThree + 1, loads)
        // The fifth failure's retry after 5 s goes through.
        ads.loadInterstitial()
        idle(5100)
        assertEquals(afterThree + 3, loads)
    }

    @Test
    fun backupAdsServeProfitableShowsRewardedFirst() {
        val ads = ready()
        // The periodic check, 10 s after initialize, loads a backup of each kind.
        idle(10_500)
        AdStandIn.mode = AdStandIn.Mode.SILENT
        repeat(2) { ads.showProfitable(activity, rewarded, failed) }
        idle()
        assertEquals(true, ads.getInterstitialAvailable().value)
        repeat(2) { ads.showProfitable(activity, rewarded, failed) }
        idle(3500)
        assertEquals(List(4) { "rewarded true" }, events)

        // Nothing is left, and loads now go unanswered: the fifth show fails after the timeout.
        ads.showProfitable(activity, rewarded, failed)
        idle(3500)
        assertEquals("failed", events.last())
    }
}

/*
 * Drives a single banner ad view through configure, load, timed refresh and destroy. configure
 * attaches the unit id and an event listener, and that listener is the only code that clears the
 * loading flag that loadAd sets. Until configure has run, a second loadAd call is refused as
 * already loading. scheduleRefresh triggers the first load after layout, then reloads on a timer
 * while the owner is at least STARTED. destroy stops that timer and releases the view.
 */
package app.ads

import android.content.Context
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class BannerAdController(
    private val bannerContainer: BannerAdView,
    private val adUnitId: String,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) {
    /**
     * Holds the coroutine launched by scheduleRefresh so that destroy can cancel it.
     */
    private var refreshJob: Job? = null
    /**
     * True from the moment loadAd sends a request until the listener reports that the ad loaded or
     * failed, so requests do not overlap.
     */
    private var loading = false


    fun configure() {
        // With a blank id the method logs and returns, and no listener is attached.
        if (adUnitId.isBlank()) {
            AppLogger.w("YandexAds: adUnitId is blank")
            return
        }
        bannerContainer.setAdUnitId(adUnitId)
        bannerContainer.setBannerAdEventListener(createAdEventListener())
    }

    fun loadAd() {
        if (loading) {
            AppLogger.i("YandexAds: Banner ad is already loading")
            return
        }
        loading = true

        // The size is recomputed on every load, so it follows the view's current width.
        val adSize = calculateBannerSize()
        bannerContainer.setAdSize(adSize)
        bannerContainer.setAdUnitId(adUnitId)
        AppLogger.i("YandexAds: Loading banner ad with size: $adSize")
        val adRequest = AdRequest.Builder().build()
        bannerContainer.loadAd(adRequest)
    }

    fun scheduleRefresh(interval: Long = 20_000L) {
        // This listener removes itself on the first layout pass, so the view has a real width when
        // the first request is built.
        bannerContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bannerContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                loadAd() // 确保在布局完成后加载
            }
        })

        refreshJob = lifecycleOwner.lifecycleScope.launch {
            // Leaving STARTED cancels the loop, and returning starts it again, so each restart
            // waits a full interval before loading.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    delay(interval)
                    // A tick is skipped while a request is still pending.
                    if (!loading) {
                        withContext(Dispatchers.Main) {
                            loadAd()
                        }
                    }
                }
            }
        }
    }

    fun destroy() {
        refreshJob?.cancel()
        refreshJob = null
        // The listener is removed before the view is destroyed, so no callback touches this
        // controller afterwards.
        bannerContainer.setBannerAdEventListener(null)
        bannerContainer.destroy()
        AppLogger.d("YandexAds: Destroyed banner ad and cancelled refresh cycle")
    }

    private fun createAdEventListener(): BannerAdEventListener {
        return object : BannerAdEventListener {
            override fun onAdLoaded() {
                loading = false
                AppLogger.d("YandexAds: Banner ad loaded")
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                loading = false
                AppLogger.w("YandexAds: Banner ad failed to load - ${error.description}")
            }

            override fun onAdClicked() {
                AppLogger.d("YandexAds: Banner ad clicked")
            }

            override fun onLeftApplication() {
                AppLogger.d("YandexAds: Banner ad left application")
            }

            override fun onReturnedToApplication() {
                AppLogger.d("YandexAds: Banner ad returned to application")
            }

            override fun onImpression(impressionData: ImpressionData?) {
                AppLogger.d("YandexAds: Banner ad impression recorded")
            }
        }
    }

    private fun calculateBannerSize(): BannerAdSize {
        val displayMetrics = context.resources.displayMetrics
        val screenHeightDp = (displayMetrics.heightPixels / displayMetrics.density).toInt()
        // Before layout the width is 0, so the screen width in pixels is used instead.
        val viewWidth = bannerContainer.width.takeIf { it > 0 } ?: displayMetrics.widthPixels
        val widthDp = (viewWidth / displayMetrics.density).toInt()
        // The height is one ninth of the screen height in dp, truncated. For example, 2400 px at
        // density 3.0 gives 800 dp and a height of 88, and a 1080 px width gives 360 dp.
        val height = screenHeightDp / 9
        AppLogger.i("YandexAds: Calculated BannerAdSize: width=$widthDp, height=$height")
        return BannerAdSize.inlineSize(context, widthDp, height)
    }
}

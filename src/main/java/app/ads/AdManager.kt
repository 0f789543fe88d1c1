/*
 * Keeps one primary and one backup interstitial ad, and one primary and one backup rewarded ad,
 * loaded through the ads SDK, and shows them on request with fallbacks. initialize() creates the
 * primary loaders, starts both loads and starts a periodic check. When a primary finishes loading,
 * a throttled backup load starts on a separate loader. The show methods take the primary first and
 * the backup second; when neither is held, they run a forced load with a 3 s timeout through
 * one-off listener classes, which then rebuild the primary loader. Load flags, attempt timestamps
 * and fail counts are shared by every path and gate new requests, and destroy() cancels the
 * loaders and pending retries.
 */
package app.ads

import resources.AdResources
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import app.util.showToast
import logging.AppLogger

/**
 * When adsDisabled or adsHidden is set, every show call skips the ad and reports success at once.
 * Loading still runs, but a loaded primary does not start a backup load while either flag is set.
 */
class AdManager(
    private val app: Context,
    private val adsDisabled: Boolean,
    private val adsHidden: Boolean
) {

    // States
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * The primary loaders carry the normal load listener. A forced load swaps in a one-off
     * listener, and that listener replaces the whole loader when its result arrives.
     */
    private var interstitialLoader: InterstitialAdLoader? = null
    private var rewardedLoader: RewardedAdLoader? = null

    // Backup ads
    private var backupInterstitialAd: InterstitialAd? = null
    /**
     * Filled only by the backup load listeners. The show paths take it when the primary is missing
     * or fails to show.
     */
    private var backupRewardedAd: RewardedAd? = null
    private var backupInterstitialLoader: InterstitialAdLoader? = null
    private var backupRewardedLoader: RewardedAdLoader? = null

    /**
     * Set when a request starts, and cleared by the load listeners, the 3 s timeouts and
     * destroy(). While it is set, loadInterstitial/loadRewarded and the periodic check start
     * nothing new.
     */
    private var interstitialLoading = false
    private var rewardedLoading = false
    /**
     * Counts load failures, backup failures included, since the last successful primary load or
     * shown ad. Above 3, each primary failure schedules a retry after count × 1000 ms, for example
     * 4000 ms on the fourth failure.
     */
    private var interstitialFailCount = 0
    private var rewardedFailCount = 0

    @Volatile
    private var initialized = false
    private val lastRequestTimestamp = AtomicLong(0)

    /**
     * Start time of the latest request of any kind: normal, forced or backup. Both the 5 s
     * throttle and the backup throttle compare against it.
     */
    private var lastInterstitialAttempt = 0L
    private var lastRewardedAttempt = 0L
    private val minRetryIntervalMs = 5000L // 5 seconds min between load attempts
    // Runs the periodic checks and the retries after failures; destroy() removes what is pending.
    private val retryHandler = Handler(Looper.getMainLooper())

    // Track availability
    private val interstitialAvailable = MutableLiveData(false)
    private val rewardedAvailable = MutableLiveData(false)

    fun initialize() {
        // Repeated calls do nothing until destroy(). The flag is set before the loaders are
        // created on the main thread.
        if (initialized) {
            AppLogger.info("YandexAds: already initialized")
            return
        }
        initialized = true

        AppLogger.info("YandexAds: Initializing ad loaders")
        runOnMainThread { initializeLoaders() }
    }

    fun getInterstitialAvailable() = interstitialAvailable
    /**
     * Answers from the held ads, not from the LiveData. As a side effect, it starts a normal load
     * when nothing is held or loading.
     */
    fun hasInterstitialAd(): Boolean {
        val available = interstitialAd != null || backupInterstitialAd != null
        if (!available && !interstitialLoading) {
            loadInterstitial()
        }
        return available
    }

    fun getRewardedAvailable() = rewardedAvailable
    fun hasRewardedAd(): Boolean {
        val available = rewardedAd != null || backupRewardedAd != null
        if (!available && !rewardedLoading) {
            loadRewarded()
        }
        return available
    }

    /**
     * Drops the call while a load is running or within 5 s of the last attempt; an attempt at t=0
     * blocks calls until t=5000. The timestamp and flag are set before the request is handed to
     * the main thread, so a second call in between is rejected.
     */
    fun loadInterstitial() {
        val now = System.currentTimeMillis()
        if (interstitialLoading || now - lastInterstitialAttempt < minRetryIntervalMs) return
        lastInterstitialAttempt = now
        interstitialLoading = true
        runOnMainThread { loadInterstitialSafe() }
    }

    fun loadRewarded() {
        val now = System.currentTimeMillis()
        if (rewardedLoading || now - lastRewardedAttempt < minRetryIntervalMs) return
        lastRewardedAttempt = now
        rewardedLoading = true
        runOnMainThread { loadRewardedSafe() }
    }

    /**
     * Removes the periodic check and all pending fail retries, then resets the flag so
     * initialize() can start a fresh cycle afterwards. Ads already held are dropped.
     */
    fun destroy() {
        retryHandler.removeCallbacksAndMessages(null)
        initialized = false
        clearInterstitialLoader()
        clearRewardedLoader()
    }

    /**
     * When ads are off, the dismissal callback runs at once, as if an ad had been watched.
     */
    fun showInterstitial(activity: Activity, onDismissed: (() -> Unit)?, onFailed: (() -> Unit)?) {
        if (adsHidden || adsDisabled) {
            onDismissed?.invoke()
            return
        }

        // The right side of the elvis runs only when the primary is null, so the backup is cleared
        // only when it is the ad being taken.
        val ad = interstitialAd ?: backupInterstitialAd.also { backupInterstitialAd = null }
        if (ad == null) {
            AppLogger.warn("YandexAds: No interstitial ad available, trying force load")
            // With no request running, a forced load with a 3 s timeout decides the outcome.
            // Otherwise the call fails at once with a toast and onFailed, rather than waiting for
            // the running load.
            if (!interstitialLoading) {
                loadInterstitialWithTimeout { success ->
                    onInterstitialForceResult(activity, onDismissed, onFailed, success)
                }
            } else {
                showToast(activity, AdResources.adUnavailableMessage)
                loadInterstitial()
                onFailed?.invoke()
            }
            return
        }

        // The primary is cleared before showing so it cannot be shown twice. Availability stays
        // true only if a backup is still held, and a replacement load starts at once, subject to
        // the 5 s throttle.
        interstitialAd = null
        interstitialAvailable.postValue(backupInterstitialAd != null)
        loadInterstitial()
        showInterstitialAd(ad, activity, onDismissed, onFailed)
    }

    /**
     * Mirrors showInterstitial. With ads off, onRewarded gets true, so callers grant the reward
     * without any show.
     */
    fun showRewarded(activity: Activity, onRewarded: ((Boolean) -> Unit)?, onFailed: (() -> Unit)?) {
        if (adsHidden || adsDisabled) {
            onRewarded?.invoke(true)
            return
        }

        val ad = rewardedAd ?: backupRewardedAd.also { backupRewardedAd = null }
        if (ad == null) {
            AppLogger.warn("YandexAds: No rewarded ad available, trying force load")
            if (!rewardedLoading) {
                loadRewardedWithTimeout { success ->
                    onRewardedResult(activity, onRewarded, onFailed, success)
                }
            } else {
                showToast(activity, AdResources.adUnavailableMessage)
                loadRewarded()
                onFailed?.invoke()
            }
            return
        }

        rewardedAd = null
        rewardedAvailable.postValue(backupRewardedAd != null)
        loadRewarded()
        showRewardedAd(ad, activity, onRewarded, onFailed)
    }

    /**
     * Picks the first held ad in this order: rewarded primary, rewarded backup, interstitial
     * primary, interstitial backup. When an interstitial stands in, onRewarded receives true on
     * dismissal.
     */
    fun showProfitable(activity: Activity, onRewarded: ((Boolean) -> Unit)?, onFailed: (() -> Unit)?) {
        if (adsHidden || adsDisabled) {
            onRewarded?.invoke(true)
            return
        }

        when {
            rewardedAd != null -> showRewarded(activity, onRewarded, onFailed)
            // The backup is taken directly, bypassing showRewarded. Since the primary is null in
            // this branch, availability becomes false.
            backupRewardedAd != null -> {
                val ad = backupRewardedAd
                backupRewardedAd = null
                rewardedAvailable.postValue(false)
                showRewardedAd(ad!!, activity, onRewarded, onFailed)
            }
            interstitialAd != null -> showInterstitial(
                activity,
                onDismissed = { invokeTrueCallback(onRewarded) },
                onFailed
            )
            backupInterstitialAd != null -> {
                val ad = backupInterstitialAd
                backupInterstitialAd = null
                interstitialAvailable.postValue(false)
                showInterstitialAd(
                    ad!!,
                    activity,
                    onDismissed = { invokeTrueCallbackOnCompletion(onRewarded) },
                    onFailed
                )
            }
            else -> {
                // Loads both types at once. If either succeeds, showProfitable runs again and
                // picks from what arrived; if both fail, normal loads are nudged and onFailed
                // runs.
                AppLogger.warn("YandexAds: No ad loaded for profitable show")
                loadBoth { success ->
                    onInterstitialResult(activity, onRewarded, onFailed, success)
                }
            }
        }
    }

    /**
     * Exceptions here are logged and swallowed, and initialized stays true. Steps after the one
     * that threw do not run.
     */
    private fun initializeLoaders() {
        try {
            createInterstitialLoader()
            createRewardedLoader()
            loadInterstitial()
            loadRewarded()
            scheduleRetryChecks()
        } catch (e: Exception) {
            AppLogger.error(e, "YandexAds: Initialization error")
        }
    }

    /**
     * The listener is detached before cancelling, so no late result writes into the fields
     * afterwards.
     */
    private fun clearInterstitialLoader() {
        interstitialLoader?.setAdLoadListener(null)
        interstitialLoader?.cancelLoading()
        interstitialLoader = null
        backupInterstitialLoader?.setAdLoadListener(null)
        backupInterstitialLoader?.cancelLoading()
        interstitialAd = null
        backupInterstitialAd = null
        interstitialAvailable.postValue(false)
        interstitialLoading = false
    }

    private fun clearRewardedLoader() {
        rewardedLoader?.setAdLoadListener(null)
        rewardedLoader?.cancelLoading()
        rewardedLoader = null
        backupRewardedLoader?.setAdLoadListener(null)
        backupRewardedLoader?.cancelLoading()
        rewardedAd = null
        backupRewardedAd = null
        rewardedAvailable.postValue(false)
        rewardedLoading = false
    }

    /**
     * Both requests start immediately. Each timed callback fires exactly once, on a result or on
     * the 3 s timeout. The combined callback runs once, after the second of the two, with true if
     * either loaded.
     */
    private fun loadBoth(callback: (Boolean) -> Unit) {
        var rewardedDone = false
        var interstitialDone = false
        var anySuccess = false

        // Always try to load rewarded ad first
        loadRewardedWithTimeout { success ->
            rewardedDone = true
            if (success) anySuccess = true
            // The flags are read when this call is made, so only the callback that completes
            // second sees both as true.
            invokeWhenBothDone(rewardedDone, interstitialDone, callback) { anySuccess }
        }

        // Then try interstitial
        loadInterstitialWithTimeout { success ->
            interstitialDone = true
            if (success) anySuccess = true
            invokeWhenBothDone(rewardedDone, interstitialDone, callback) { anySuccess }
        }
    }

    /**
     * Success is passed as a lambda so that it is read at the moment both loads are done.
     */
    private fun invokeWhenBothDone(
        rewardedDone: Boolean,
        interstitialDone: Boolean,
        callback: (Boolean) -> Unit,
        anySuccess: () -> Boolean
    ) {
        if (rewardedDone && interstitialDone) callback.invoke(anySuccess())
    }

    // Reports failure if no load result arrives within 3 seconds
    private fun loadInterstitialWithTimeout(callback: (Boolean) -> Unit) {
        // Unlike loadInterstitial, this ignores the 5 s throttle and the loading flag. It still
        // records the attempt, so normal loads are throttled behind it.
        lastInterstitialAttempt = System.currentTimeMillis()
        interstitialLoading = true
        // Shared by the timeout and the load listener: whichever flips it first delivers the
        // result, and the other does nothing. A result that arrives after the timeout still stores
        // the ad but does not call back.
        val callbackCalled = AtomicBoolean(false)
        val timeoutHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable { timeoutInterstitial(callbackCalled, callback) }

        // The timeout is posted before the request, so it counts from this call, not from when the
        // main thread runs the request.
        timeoutHandler.postDelayed(timeoutRunnable, 3000)
        runOnMainThread { requestInterstitialAd(timeoutHandler, timeoutRunnable, callbackCalled, callback) }
    }

    /**
     * Clears the loading flag so that new loads may start, even though the request may still be in
     * flight.
     */
    private fun timeoutInterstitial(callbackCalled: AtomicBoolean, callback: (Boolean) -> Unit) {
        if (!callbackCalled.getAndSet(true)) {
            interstitialLoading = false
            callback.invoke(false)
        }
    }

    private fun requestInterstitialAd(
        handler: Handler,
        runnable: Runnable,
        callbackCalled: AtomicBoolean,
        callback: (Boolean) -> Unit
    ) {
        // The forced listener replaces the normal one on the primary loader. It rebuilds the
        // loader on completion, which restores the normal listener.
        if (interstitialLoader == null) createInterstitialLoader()
        interstitialLoader?.setAdLoadListener(ForceInterstitialListener(handler, runnable, callbackCalled, callback))
        val adUnitId = app.getString(AdResources.interstitialAdUnitId)
        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        // Cancels any request the loader has running, so only this one reports to the new
        // listener.
        interstitialLoader?.cancelLoading()
        interstitialLoader?.loadAd(adRequestConfiguration)
    }

    // Reports failure if no load result arrives within 3 seconds
    private fun loadRewardedWithTimeout(callback: (Boolean) -> Unit) {
        // Same contract as loadInterstitialWithTimeout, for rewarded ads.
        lastRewardedAttempt = System.currentTimeMillis()
        rewardedLoading = true
        val callbackCalled = AtomicBoolean(false)
        val timeoutHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable { timeoutRewarded(callbackCalled, callback) }

        timeoutHandler.postDelayed(timeoutRunnable, 3000)
        runOnMainThread { requestRewardedAd(timeoutHandler, timeoutRunnable, callbackCalled, callback) }
    }

    private fun timeoutRewarded(callbackCalled: AtomicBoolean, callback: (Boolean) -> Unit) {
        if (!callbackCalled.getAndSet(true)) {
            rewardedLoading = false
            callback.invoke(false)
        }
    }

    private fun requestRewardedAd(
        handler: Handler,
        runnable: Runnable,
        callbackCalled: AtomicBoolean,
        callback: (Boolean) -> Unit
    ) {
        if (rewardedLoader == null) createRewardedLoader()
        rewardedLoader?.setAdLoadListener(ForceRewardedListener(handler, runnable, callbackCalled, callback))
        val adUnitId = app.getString(AdResources.rewardedAdUnitId)
        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        rewardedLoader?.cancelLoading()
        rewardedLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Detaches and cancels the previous loader before replacing it, so its pending result cannot
     * reach the fields. The fresh loader's listener handles normal loads only.
     */
    private fun createInterstitialLoader() {
        interstitialLoader?.apply {
            setAdLoadListener(null)
            cancelLoading()
        }

        interstitialLoader = InterstitialAdLoader(app).apply {
            setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdFailedToLoad(error: AdRequestError) {
                    AppLogger.warn("YandexAds: Interstitial ad failed to load: ${error.description}")
                    interstitialFailCount++
                    interstitialAd = null
                    interstitialAvailable.postValue(false)
                    interstitialLoading = false
                    // The first three failures schedule nothing; retries then come from the
                    // periodic check or the next has/show call. From the fourth failure on, the
                    // delay grows by one second per failure, for example 5000 ms on the fifth.
                    if (interstitialFailCount > 3) {
                        retryHandler.postDelayed(
                            { loadInterstitial() },
                            (interstitialFailCount * 1000L)
                        )
                    }
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    AppLogger.info("YandexAds: Interstitial ad loaded")
                    interstitialAd = ad
                    interstitialAvailable.postValue(true)
                    interstitialLoading = false
                    interstitialFailCount = 0
                    // A backup load is tried only when no backup is held. The throttle counts from
                    // the request start, so a load that ran from t=0 to t=2000 is skipped (2000 <
                    // 5000) and left to the periodic check.
                    if (backupInterstitialAd == null && !adsDisabled && !adsHidden) {
                        throttledLoadInterstitial()
                    }
                }
            })
        }
    }

    /**
     * Same as createInterstitialLoader, for rewarded ads.
     */
    private fun createRewardedLoader() {
        rewardedLoader?.apply {
            setAdLoadListener(null)
            cancelLoading()
        }

        rewardedLoader = RewardedAdLoader(app).apply {
            setAdLoadListener(object : RewardedAdLoadListener {
                override fun onAdFailedToLoad(error: AdRequestError) {
                    AppLogger.warn("YandexAds: Rewarded ad failed to load: ${error.description}")
                    rewardedFailCount++
                    rewardedAd = null
                    rewardedAvailable.postValue(false)
                    rewardedLoading = false
                    if (rewardedFailCount > 3) {
                        retryHandler.postDelayed(
                            { loadRewarded() },
                            (rewardedFailCount * 1000L)
                        )
                    }
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    AppLogger.info("YandexAds: Rewarded ad loaded")
                    rewardedAd = ad
                    rewardedAvailable.postValue(true)
                    rewardedLoading = false
                    rewardedFailCount = 0
                    if (backupRewardedAd == null && !adsDisabled && !adsHidden) {
                        throttledLoadRewarded()
                    }
                }
            })
        }
    }

    /**
     * Runs on the main thread after loadInterstitial has set the flag and timestamp. A missing
     * loader is recreated, for example after destroy().
     */
    private fun loadInterstitialSafe() {
        if (interstitialLoader == null) createInterstitialLoader()
        val adUnitId = app.getString(AdResources.interstitialAdUnitId)
        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        // Cancels the loader's current request before starting the new one, so at most one is in
        // flight per loader.
        interstitialLoader?.cancelLoading()
        interstitialLoader?.loadAd(adRequestConfiguration)
    }

    private fun loadRewardedSafe() {
        if (rewardedLoader == null) createRewardedLoader()
        val adUnitId = app.getString(AdResources.rewardedAdUnitId)
        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        rewardedLoader?.cancelLoading()
        rewardedLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Checks only the time, not the loading flag. It runs from a primary load result, or from the
     * periodic check while a primary is held. The new timestamp also delays normal loads by 5 s.
     */
    private fun throttledLoadInterstitial() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastInterstitialAttempt < minRetryIntervalMs) return
        lastInterstitialAttempt = currentTime
        runOnMainThread { loadBackupInterstitial() }
    }

    private fun throttledLoadRewarded() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRewardedAttempt < minRetryIntervalMs) return
        lastRewardedAttempt = currentTime
        runOnMainThread { loadBackupRewarded() }
    }

    /**
     * Backup loads use a new loader each time, so the primary loader's listener and in-flight
     * request are not disturbed. The latest one is kept so that destroy() can cancel it.
     */
    private fun loadBackupInterstitial() {
        backupInterstitialLoader = InterstitialAdLoader(app).apply {
            setAdLoadListener(BackupInterstitialListener())
            val adUnitId = app.getString(AdResources.interstitialAdUnitId)
            loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }
    }

    /**
     * Same as loadBackupInterstitial, for rewarded ads.
     */
    private fun loadBackupRewarded() {
        backupRewardedLoader = RewardedAdLoader(app).apply {
            setAdLoadListener(BackupRewardedListener())
            val adUnitId = app.getString(AdResources.rewardedAdUnitId)
            loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }
    }

    /**
     * The first check runs 10 s after initialization, then every 30 s until destroy(). When
     * nothing is held and nothing is loading, a normal load starts. When only a primary is held, a
     * throttled backup load starts.
     */
    private fun scheduleRetryChecks() {
        retryHandler.postDelayed(object : Runnable {
            override fun run() {
                when {
                    // Nothing held and idle leads to a normal load. A primary held without a
                    // backup leads to a backup load. A held backup alone, or a running load,
                    // starts nothing.
                    interstitialAd == null && backupInterstitialAd == null && !interstitialLoading -> {
                        loadInterstitial()
                    }
                    interstitialAd != null && backupInterstitialAd == null && !interstitialLoading -> {
                        throttledLoadInterstitial()
                    }
                }

                when {
                    rewardedAd == null && backupRewardedAd == null && !rewardedLoading -> {
                        loadRewarded()
                    }
                    rewardedAd != null && backupRewardedAd == null && !rewardedLoading -> {
                        throttledLoadRewarded()
                    }
                }

                // Re-posts itself every 30 s. Only destroy() removes it, through
                // removeCallbacksAndMessages(null).
                retryHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(30))
            }
        }, TimeUnit.SECONDS.toMillis(10))
    }

    // Callback handlers
    private fun onInterstitialForceResult(
        activity: Activity,
        onDismissed: (() -> Unit)?,
        onFailed: (() -> Unit)?,
        success: Boolean
    ) {
        // The forced listener has stored the ad in the primary field, and it is taken and shown
        // here. A false result, or a primary taken in between, ends with a toast and onFailed.
        if (success) {
            val ad = interstitialAd
            interstitialAd = null
            interstitialAvailable.postValue(false)
            if (ad != null) {
                showInterstitialAd(ad, activity, onDismissed, onFailed)
                return
            }
        }
        showToast(activity, AdResources.adUnavailableMessage)
        onFailed?.invoke()
    }

    /**
     * Same handling for rewarded ads, used by the forced load in showRewarded.
     */
    private fun onRewardedResult(
        activity: Activity,
        onRewarded: ((Boolean) -> Unit)?,
        onFailed: (() -> Unit)?,
        success: Boolean
    ) {
        if (success) {
            val ad = rewardedAd
            rewardedAd = null
            rewardedAvailable.postValue(false)
            if (ad != null) {
                showRewardedAd(ad, activity, onRewarded, onFailed)
                return
            }
        }
        showToast(activity, AdResources.adUnavailableMessage)
        onFailed?.invoke()
    }

    /**
     * Receives the result of loadBoth. On success it re-enters showProfitable, which takes
     * whatever ad is now held; if that ad is gone again, showProfitable starts another loadBoth.
     */
    private fun onInterstitialResult(
        activity: Activity,
        onRewarded: ((Boolean) -> Unit)?,
        onFailed: (() -> Unit)?,
        success: Boolean
    ) {
        if (success) {
            showProfitable(activity, onRewarded, onFailed)
        } else {
            loadRewarded()
            loadInterstitial()
            onFailed?.invoke()
        }
    }

    /**
     * Used as the dismissal action when an interstitial replaces a rewarded ad in showProfitable,
     * reporting the reward as earned.
     */
    private fun invokeTrueCallback(onRewarded: ((Boolean) -> Unit)?) {
        onRewarded?.invoke(true)
    }

    /**
     * Same result as invokeTrueCallback, for the backup interstitial path.
     */
    private fun invokeTrueCallbackOnCompletion(onRewarded: ((Boolean) -> Unit)?) {
        onRewarded?.invoke(true)
    }

    /**
     * The event listener is set before show(), so no event is missed. A failure to show, whether
     * reported by the SDK or thrown, falls back to the held backup, which is cleared before the
     * recursive call. Without a backup, onFailed runs and a new load starts.
     */
    private fun showInterstitialAd(
        ad: InterstitialAd,
        activity: Activity,
        onDismissed: (() -> Unit)?,
        onFailed: (() -> Unit)?
    ) {
        ad.setAdEventListener(object : InterstitialAdEventListener {
            override fun onAdShown() {
                AppLogger.info("YandexAds: Interstitial ad shown")
                // A shown ad resets the fail count, so later failures count from zero and retry
                // delays start short again.
                interstitialFailCount = 0
            }

            override fun onAdFailedToShow(adError: AdError) {
                AppLogger.warn("YandexAds: Interstitial ad failed to show: $adError")
                // The toast appears here even when a backup is shown next.
                showToast(activity, AdResources.adUnavailableMessage)
                backupInterstitialAd?.let {
                    backupInterstitialAd = null
                    interstitialAvailable.postValue(interstitialAd != null)
                    showInterstitialAd(it, activity, onDismissed, onFailed)
                } ?: run {
                    onFailed?.invoke()
                    loadInterstitial()
                }
            }

            override fun onAdClicked() {
                AppLogger.info("YandexAds: Interstitial ad clicked")
            }

            override fun onAdImpression(data: ImpressionData?) {
                AppLogger.info("YandexAds: Interstitial ad impression recorded")
            }

            override fun onAdDismissed() {
                AppLogger.info("YandexAds: Interstitial ad dismissed")
                onDismissed?.invoke()
            }
        })

        try {
            ad.show(activity)
        } catch (e: Exception) {
            AppLogger.error(e, "YandexAds: Exception while showing interstitial ad")
            backupInterstitialAd?.let { backup: InterstitialAd ->
                backupInterstitialAd = null
                interstitialAvailable.postValue(interstitialAd != null)
                showInterstitialAd(backup, activity, onDismissed, onFailed)
            } ?: run {
                showToast(activity, AdResources.adUnavailableMessage)
                onFailed?.invoke()
                loadInterstitial()
            }
        }
    }

    /**
     * Same flow as showInterstitialAd. Here the toast on a failed show appears only when no backup
     * is left.
     */
    private fun showRewardedAd(
        ad: RewardedAd,
        activity: Activity,
        onRewarded: ((Boolean) -> Unit)?,
        onFailed: (() -> Unit)?
    ) {
        ad.setAdEventListener(object : RewardedAdEventListener {
            // Per-show flag. onRewarded gets true on dismissal only if the SDK's reward event came
            // first, so closing early yields false.
            private var rewarded = false
            override fun onAdShown() {
                AppLogger.info("YandexAds: Rewarded ad shown")
                rewardedFailCount = 0
            }

            override fun onAdFailedToShow(adError: AdError) {
                AppLogger.warn("YandexAds: Rewarded ad failed to show: $adError")
                backupRewardedAd?.let {
                    backupRewardedAd = null
                    rewardedAvailable.postValue(rewardedAd != null)
                    showRewardedAd(it, activity, onRewarded, onFailed)
                } ?: run {
                    showToast(activity, AdResources.adUnavailableMessage)
                    onFailed?.invoke()
                    loadRewarded()
                }
            }

            override fun onAdClicked() {
                AppLogger.info("YandexAds: Rewarded ad clicked")
            }

            override fun onAdImpression(data: ImpressionData?) {
                AppLogger.info("YandexAds: Rewarded ad impression recorded")
            }

            override fun onAdDismissed() {
                AppLogger.info("YandexAds: Rewarded ad dismissed")
                onRewarded?.invoke(rewarded)
            }

            override fun onRewarded(reward: Reward) {
                AppLogger.info("YandexAds: User rewarded with: ${reward.amount} ${reward.type}")
                rewarded = true
            }
        })

        try {
            ad.show(activity)
        } catch (e: Exception) {
            AppLogger.error(e, "YandexAds: Exception while showing rewarded ad")
            backupRewardedAd?.let { backup: RewardedAd ->
                backupRewardedAd = null
                rewardedAvailable.postValue(rewardedAd != null)
                showRewardedAd(backup, activity, onRewarded, onFailed)
            } ?: run {
                showToast(activity, AdResources.adUnavailableMessage)
                onFailed?.invoke()
                loadRewarded()
            }
        }
    }

    /**
     * One-off load listener for forced loads. Each result stores or clears the primary ad and
     * cancels the timeout. It calls back only if the timeout has not already done so.
     */
    private inner class ForceInterstitialListener(
        private val handler: Handler,
        private val timeout: Runnable,
        private val callbackCalled: AtomicBoolean,
        private val callback: (Boolean) -> Unit
    ) : InterstitialAdLoadListener {

        override fun onAdLoaded(ad: InterstitialAd) {
            // Replaces the loader with a fresh one carrying the normal listener, before any state
            // is written, so later loads are handled normally.
            createInterstitialLoader()
            interstitialAd = ad
            interstitialAvailable.postValue(true)
            interstitialLoading = false
            handler.removeCallbacks(timeout)
            if (!callbackCalled.getAndSet(true)) callback.invoke(true)
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            createInterstitialLoader()
            AppLogger.warn("YandexAds: Force interstitial ad failed to load: ${error.description}")
            interstitialAd = null
            interstitialAvailable.postValue(false)
            interstitialLoading = false
            handler.removeCallbacks(timeout)
            if (!callbackCalled.getAndSet(true)) callback.invoke(false)
        }
    }

    /**
     * Rewarded counterpart of ForceInterstitialListener.
     */
    private inner class ForceRewardedListener(
        private val handler: Handler,
        private val timeout: Runnable,
        private val callbackCalled: AtomicBoolean,
        private val callback: (Boolean) -> Unit
    ) : RewardedAdLoadListener {

        override fun onAdLoaded(ad: RewardedAd) {
            createRewardedLoader()
            rewardedAd = ad
            rewardedAvailable.postValue(true)
            rewardedLoading = false
            handler.removeCallbacks(timeout)
            if (!callbackCalled.getAndSet(true)) callback.invoke(true)
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            createRewardedLoader()
            AppLogger.warn("YandexAds: Force rewarded ad failed to load: ${error.description}")
            rewardedAd = null
            rewardedAvailable.postValue(false)
            rewardedLoading = false
            handler.removeCallbacks(timeout)
            if (!callbackCalled.getAndSet(true)) callback.invoke(false)
        }
    }

    /**
     * Listener for the separate backup loader. It fills only the backup field and does not touch
     * the loading flag, which backup loads never set.
     */
    private inner class BackupInterstitialListener : InterstitialAdLoadListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            AppLogger.info("YandexAds: Backup interstitial ad loaded")
            backupInterstitialAd = ad
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            AppLogger.warn("YandexAds: Backup interstitial ad failed to load: ${error.description}")
            backupInterstitialAd = null
            // Backup failures feed the same count that sets the primary retry delay.
            interstitialFailCount++
        }
    }

    private inner class BackupRewardedListener : RewardedAdLoadListener {
        override fun onAdLoaded(ad: RewardedAd) {
            AppLogger.info("YandexAds: Backup rewarded ad loaded")
            backupRewardedAd = ad
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            AppLogger.warn("YandexAds: Backup rewarded ad failed to load: ${error.description}")
            backupRewardedAd = null
            rewardedFailCount++
        }
    }

    /**
     * Runs inline when already on the main thread, so a caller there has the action done before
     * this returns. From other threads it is posted to the main looper and runs later.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { action.invoke() }
        } else {
            action.invoke()
        }
    }
}

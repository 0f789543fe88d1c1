// Stand-in for the Yandex Mobile Ads interstitial API: a shown ad reports shown, impression and
// dismissed at once; nothing is displayed.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdStandIn
import com.yandex.mobile.ads.common.ImpressionData

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(data: ImpressionData?)
}

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class InterstitialAd internal constructor(val adUnitId: String) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        listener?.run {
            onAdShown()
            onAdImpression(AdStandIn.impression)
            onAdDismissed()
        }
    }
}

class InterstitialAdLoader(private val context: Context) {
    private var listener: InterstitialAdLoadListener? = null
    private var generation = 0

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val request = ++generation
        AdStandIn.answer(context, configuration.adUnitId,
            { if (request == generation) listener?.onAdLoaded(InterstitialAd(configuration.adUnitId)) },
            { if (request == generation) listener?.onAdFailedToLoad(it) })
    }

    fun cancelLoading() {
        generation++
    }
}

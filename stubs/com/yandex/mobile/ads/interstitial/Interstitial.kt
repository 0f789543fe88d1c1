// Stand-in for the Yandex Mobile Ads interstitial API: a shown ad reports shown, impression and
// dismissed at once; nothing is displayed.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdStandIn
import com.yandex.mobile.ads.common.StandInLoader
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

    /**
     * The activity is ignored, and onAdFailedToShow and onAdClicked are never called; the SDK
     * shows the ad full screen over that activity.
     */
    fun show(activity: Activity) {
        listener?.run {
            onAdShown()
            onAdImpression(AdStandIn.impression)
            onAdDismissed()
        }
    }
}

class InterstitialAdLoader(context: Context) : StandInLoader<InterstitialAdLoadListener, InterstitialAd>(context) {
    override fun create(adUnitId: String) = InterstitialAd(adUnitId)

    override fun loaded(listener: InterstitialAdLoadListener, ad: InterstitialAd) = listener.onAdLoaded(ad)

    override fun failed(listener: InterstitialAdLoadListener, error: AdRequestError) = listener.onAdFailedToLoad(error)
}

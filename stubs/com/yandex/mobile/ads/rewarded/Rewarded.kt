// Stand-in for the Yandex Mobile Ads rewarded API: a shown ad reports shown, impression, one
// reward and dismissed at once; nothing is displayed.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdStandIn
import com.yandex.mobile.ads.common.ImpressionData

class Reward(val amount: Int, val type: String)

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(data: ImpressionData?)
    fun onRewarded(reward: Reward)
}

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class RewardedAd internal constructor(val adUnitId: String) {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        listener?.run {
            onAdShown()
            onAdImpression(AdStandIn.impression)
            onRewarded(Reward(1, "reward"))
            onAdDismissed()
        }
    }
}

class RewardedAdLoader(private val context: Context) {
    private var listener: RewardedAdLoadListener? = null
    private var generation = 0

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val request = ++generation
        AdStandIn.answer(context, configuration.adUnitId,
            { if (request == generation) listener?.onAdLoaded(RewardedAd(configuration.adUnitId)) },
            { if (request == generation) listener?.onAdFailedToLoad(it) })
    }

    fun cancelLoading() {
        generation++
    }
}

// Stand-in for the Yandex Mobile Ads rewarded API: a shown ad reports shown, impression, one
// reward and dismissed at once; nothing is displayed.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdStandIn
import com.yandex.mobile.ads.common.StandInLoader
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
            // The reward is always amount 1 of type "reward", where the SDK passes the amount and
            // type set for the ad unit.
            onRewarded(Reward(1, "reward"))
            onAdDismissed()
        }
    }
}

class RewardedAdLoader(context: Context) : StandInLoader<RewardedAdLoadListener, RewardedAd>(context) {
    override fun create(adUnitId: String) = RewardedAd(adUnitId)

    override fun loaded(listener: RewardedAdLoadListener, ad: RewardedAd) = listener.onAdLoaded(ad)

    override fun failed(listener: RewardedAdLoadListener, error: AdRequestError) = listener.onAdFailedToLoad(error)
}

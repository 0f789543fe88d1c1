// Stand-in for the Yandex Mobile Ads banner: an empty view that keeps its unit id and size and
// answers each load through its listener; no ad is drawn.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdStandIn
import com.yandex.mobile.ads.common.ImpressionData

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdSize private constructor(val width: Int, val height: Int) {
    override fun toString() = "BannerAdSize(${width}x$height)"

    companion object {
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)
    }
}

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adUnitId: String? = null
        private set
    var adSize: BannerAdSize? = null
        private set
    /**
     * loadCount exists only in this stub; the SDK's view has no such property.
     */
    var loadCount = 0
        private set
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    /**
     * The request is ignored and nothing is fetched; AdStandIn.mode alone decides the answer,
     * unlike the SDK, which loads an ad from its service.
     */
    fun loadAd(request: AdRequest) {
        loadCount++
        AdStandIn.answer(context, adUnitId.orEmpty(), { listener?.onAdLoaded() }, { listener?.onAdFailedToLoad(it) })
    }

    fun destroy() {
        listener = null
    }
}

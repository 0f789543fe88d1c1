// Stand-in for the Yandex Mobile Ads SDK's common types. The real SDK is an ad service and is not
// rebuilt here: loads are answered on the main looper as AdStandIn.mode says, and nothing goes out.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String) {
    override fun toString() = description
}

interface ImpressionData {
    val rawData: String
}

/** How the stand-in answers a load: with an ad, with "no fill", or not at all. */
object AdStandIn {
    enum class Mode { FILL, NO_FILL, SILENT }

    @Volatile
    var mode = Mode.FILL

    private val loads = java.util.WeakHashMap<Any, Int>()

    /** How many loads the loaders and banners made with [context] have asked for. */
    fun loadRequests(context: Any): Int = synchronized(loads) { loads[context] ?: 0 }

    /** Posts [onFill] or [onFail] to the main looper; a blank unit id always fails. */
    fun answer(context: Any, adUnitId: String, onFill: () -> Unit, onFail: (AdRequestError) -> Unit) {
        synchronized(loads) { loads[context] = (loads[context] ?: 0) + 1 }
        val current = if (adUnitId.isBlank()) Mode.NO_FILL else mode
        if (current == Mode.SILENT) return
        Handler(Looper.getMainLooper()).post {
            if (current == Mode.FILL) onFill() else onFail(AdRequestError(3, "No fill for $adUnitId"))
        }
    }

    internal val impression = object : ImpressionData {
        override val rawData = "{}"
    }
}

/** What the stand-in loaders share: one listener, and answers dropped after a cancel or a newer load. */
abstract class StandInLoader<L : Any, A>(private val context: Context) {
    private var listener: L? = null
    private var generation = 0

    fun setAdLoadListener(listener: L?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val request = ++generation
        AdStandIn.answer(context, configuration.adUnitId,
            { if (request == generation) listener?.let { loaded(it, create(configuration.adUnitId)) } },
            { error -> if (request == generation) listener?.let { failed(it, error) } })
    }

    fun cancelLoading() {
        generation++
    }

    protected abstract fun create(adUnitId: String): A

    protected abstract fun loaded(listener: L, ad: A)

    protected abstract fun failed(listener: L, error: AdRequestError)
}

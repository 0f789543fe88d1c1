/*
 * Every function ignores its arguments and returns at once, so nothing reaches the listener.
 * Because of @JvmStatic, Java code can call them as static methods.
 */
package app.ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

// Default rewarded listener callbacks; they take no action.
object RewardedAdEvents {

    @JvmStatic
    fun onAdLoaded(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdShown(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    /**
     * The error is accepted too, but it is neither logged nor forwarded.
     */
    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdClosed(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }
}

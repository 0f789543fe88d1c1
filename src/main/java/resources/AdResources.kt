/*
 * String resource ids of the two ad units and the ad-unavailable message.
 */
package resources

object AdResources {
    val interstitialAdUnitId = R.string.interstitial_ad_unit_id
    val rewardedAdUnitId = R.string.rewarded_ad_unit_id
    val adUnavailableMessage = R.string.ad_unavailable
}

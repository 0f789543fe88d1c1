// Stand-in for LevelPlay's rewarded listener type; the ad service is not rebuilt.
package com.unity3d.mediation.rewarded

interface LevelPlayRewardedAdListener

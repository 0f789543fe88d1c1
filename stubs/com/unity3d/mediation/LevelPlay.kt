// Stand-in for the LevelPlay (Unity mediation) types the app names; the ad service is not rebuilt.
package com.unity3d.mediation

class LevelPlayAdError(val errorCode: Int, val errorMessage: String)

class LevelPlayAdInfo(val adUnitId: String)

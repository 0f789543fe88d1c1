package app.textsticker

/** Stickers saved since the last interstitial. */
object AdCounter {
    var count = 0
}

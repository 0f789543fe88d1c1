package config

/** A preference with the value it has until one is stored. */
class PrefKey<T>(val name: String, val defaultValue: T)

object AppPrefKeys {
    /** Whether saving stickers shows interstitials at all. */
    val IS_AD_STICKER_CREATED = PrefKey("is_ad_sticker_created", true)

    /** How many saves pass without an ad before the next save shows one. */
    val COUNT_AD_STICKER_CREATED = PrefKey("count_ad_sticker_created", 3L)
}

package storage

import config.AppConfig

object ProviderInfo {
    /** Authority of the sticker provider that WhatsApp reads the pack from. */
    val authority: String get() = AppConfig.authority()
}

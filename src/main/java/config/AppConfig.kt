package config

object AppConfig {
    fun packageName() = "co.stickermaker"

    /** Authority of the sticker content provider. */
    fun authority() = "co.stickermaker.stickercontent"
}

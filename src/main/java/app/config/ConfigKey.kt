package app.config

/** Feature switches with their local defaults. */
enum class ConfigKey(val key: String, val defaultValue: Boolean) {
    BANNER_ENABLED("banner_enabled", true),
}

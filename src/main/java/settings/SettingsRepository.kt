/*
 * Lets code name app.prefs.AppPreferences as SettingsRepository; both are one type.
 */
package settings

typealias SettingsRepository = app.prefs.AppPreferences

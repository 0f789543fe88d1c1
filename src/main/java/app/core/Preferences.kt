/*
 * Lets code in app.core refer to AppPreferences as Preferences.
 */
package app.core

typealias Preferences = app.prefs.AppPreferences

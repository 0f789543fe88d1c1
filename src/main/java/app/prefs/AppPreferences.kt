package app.prefs

import android.content.Context

/** The app's settings on the device: install time, the welcome flag and the ad settings. */
class AppPreferences(context: Context) {
    val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    var installTime: Long?
        get() = if (prefs.contains(INSTALL_TIME)) prefs.getLong(INSTALL_TIME, 0L) else null
        set(value) = prefs.edit().apply { if (value == null) remove(INSTALL_TIME) else putLong(INSTALL_TIME, value) }.apply()

    /** True once the editor's welcome dialog was confirmed. */
    val welcomeShown: Boolean get() = prefs.getBoolean(WELCOME_SHOWN, false)

    fun setWelcomeShown(shown: Boolean) = prefs.edit().putBoolean(WELCOME_SHOWN, shown).apply()

    private companion object {
        const val INSTALL_TIME = "install_time"
        const val WELCOME_SHOWN = "welcome_shown"
    }
}

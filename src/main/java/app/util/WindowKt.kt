/*
 * Sets the status bar color and switches the status bar icons between light and dark, using the
 * insets controller from API 30 and visibility flags on API 23 to 29; below 23 the light-mode call
 * does nothing.
 */
package app.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.ColorInt

fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
    activity.window.statusBarColor = color
}

fun setLightStatusBars(activity: Activity, isLightMode: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val appearance = if (isLightMode) {
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            } else {
                0
            }

            // The mask limits the change to the light-status-bar flag, so 0 clears it and other
            // appearance bits stay.
            activity.window.insetsController?.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)

        } else {
            activity.window.decorView.systemUiVisibility = if (isLightMode) {
                // Only the light-status-bar bit is set or cleared; the other visibility flags are
                // kept.
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}

package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import logging.AppLogger

object IntentUtils {
    fun createUrlIntent(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** Starts [intent]; with no app to take it, nothing happens but a log line. */
    fun openIntent(intent: Intent, activity: Activity) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(e)
        }
    }
}

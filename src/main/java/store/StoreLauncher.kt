/*
 * Opens an app's store listing: a market URI first, the store website when no activity takes it.
 */
package store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object StoreLauncher {
    /** Opens the store page of [packageName]: the market app, else the web page. */
    fun openStore(context: Context, packageName: String) {
        // NEW_TASK lets a non-activity Context, such as the application, start these activities.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(flags))
        }
    }
}

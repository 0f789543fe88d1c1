/*
 * Turns incoming push messages into system notifications that open RootActivity, and saves each
 * refreshed push token under "pushToken" in the default Paper book. A message with any data
 * entries goes to ensureNotificationChannel and then showDataNotification. Otherwise its
 * notification payload goes to showNotification. Both paths post on the "chat_id" channel, but
 * only the data path creates that channel first. Data notifications can also download a picture
 * and switch to a big-picture layout.
 */
package sticker.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import io.paperdb.Paper
import java.io.IOException
import java.net.URL
import java.util.Random
import logging.AppLogger
import resources.R
import sticker.core.resolveImageUrl
import sticker.feature.root.RootActivity

/**
 * Handles messages from firebase
 */
class FirebaseMessagingService :
    com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * The data payload takes priority, so a notification payload sent with non-empty data is
     * ignored.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("Firebase: onMessageReceived")

        if (remoteMessage.data.isNotEmpty()) {
            // On API 26 and up a notification needs an existing channel. Only this branch creates
            // "chat_id"; showNotification does not call ensureNotificationChannel.
            ensureNotificationChannel()
            showDataNotification(remoteMessage.data)
        } else {
            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                // A missing title falls back to the app name. A missing body hits the return
                // inside let, which exits onMessageReceived without posting anything.
                showNotification(
                    title = it.title ?: getString(R.string.app_name),
                    message = it.body ?: return
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each new token overwrites the previous value under the same key.
        Paper.book().write("pushToken", token)
    }

    private fun showNotification(title: String, message: String) {
        // The id falls in 0..59999, so separate messages usually stack. If two ids happen to
        // match, the later notification replaces the earlier one.
        val notificationId = Random().nextInt(60000)
        val intent = Intent(this, RootActivity::class.java)

        // From Android 12 (S) a PendingIntent must state its mutability, so that branch passes
        // FLAG_IMMUTABLE. Older versions pass FLAG_UPDATE_CURRENT.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Every notification from this method uses request code 0 with the same RootActivity
        // intent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)

        val builtNotification = NotificationCompat.Builder(this, "chat_id")
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(ContextCompat.getColor(this, R.color.notification))
            .setLights(ContextCompat.getColor(this, R.color.notification), 1000, 300)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, builtNotification.build())
    }

    /**
     * The channel is created only when getNotificationChannel returns null, so later calls leave
     * an existing "chat_id" channel as it is.
     */
    private fun ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "chat_id"
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, "chat", importance).apply {
                    description = getString(R.string.app_name)
                    setShowBadge(true)
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    vibrationPattern = longArrayOf(100, 200, 300)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Title defaults to an empty string, and a missing body returns without a notification. The as
     * String? casts throw ClassCastException if a value is present but is not a String.
     */
    private fun showDataNotification(dataHashMap: Map<String, Any?>) {
        val title: String = dataHashMap["title"] as String? ?: ""
        val message: String = dataHashMap["body"] as String? ?: return
        val icon: String? = dataHashMap["icon"] as String?
        val notificationId = Random().nextInt(60000)
        val intent = Intent(this, RootActivity::class.java)
        val taskStackBuilder = TaskStackBuilder.create(this)
        taskStackBuilder.addNextIntent(intent)
        val flag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The request code is the notification id, so each data notification gets its own
        // PendingIntent, not one shared with earlier notifications.
        val pendingIntent =
            taskStackBuilder.getPendingIntent(notificationId, flag)
        val color = ContextCompat.getColor(this, R.color.notification)
        val defaultSmallIcon: Int = R.drawable.ic_launcher
        val notificationBuilder = NotificationCompat.Builder(this, "chat_id")
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setTicker(title)
            .setLargeIcon(BitmapFactory.decodeResource(resources, defaultSmallIcon))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(color)
            .setLights(color, 1000, 300)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSmallIcon(defaultSmallIcon)

        // The picture is fetched on the calling thread before notify, so posting waits for the
        // download. An empty or absent picture_url leaves the BigTextStyle layout in place.
        val largeIcon = dataHashMap["picture_url"] as String?
        if (!largeIcon.isNullOrEmpty()) {
            try {
                val url = URL(resolveImageUrl(largeIcon))
                var bigPicture: Bitmap? = null
                // Network or decode failures are logged and leave bigPicture null. decodeStream
                // also returns null for data it cannot decode, and in every such case the text
                // layout stays.
                try {
                    val inputStream = url.openConnection().getInputStream()
                    bigPicture = inputStream.use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
                if (bigPicture != null) {
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bigPicture)
                            .setSummaryText(message)
                    )
                }
            } catch (e: IOException) {
                // This outer catch covers URL construction, since MalformedURLException is an
                // IOException. The notification is still posted afterwards.
                e.printStackTrace()
            }
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}

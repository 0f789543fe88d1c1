/*
 * Tests FirebaseMessagingService by calling onMessageReceived and onNewToken directly and reading
 * back what Robolectric's NotificationManager shadow recorded. Each test starts a server through
 * ApiStubServer that serves files from an uploads folder in the cache. A system property points
 * ApiServiceBuilder at that server, and stopServer clears it afterwards. The cases cover data
 * messages, pictures fetched from that server, messages without a body or title, and storing a new
 * push token in Paper.
 */
package sticker.core.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import app.api.ApiServiceBuilder
import com.google.firebase.messaging.RemoteMessage
import io.paperdb.Paper
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ApiStubServer

/**
 * NATIVE graphics mode lets Bitmap encoding and decoding work on real pixels, which the picture
 * test needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirebaseMessagingServiceTest {
    private val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val posted get() = shadowOf(manager).allNotifications
    private val uploads = File(service.cacheDir, "uploads")
    /**
     * The base URL property is set while the test object is built, before any message is handled.
     */
    private val server = ApiStubServer.start(File("stubs/server/meme-list.json"), uploads).also {
        System.setProperty(ApiServiceBuilder.BASE_URL_PROPERTY, it.baseUrl)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiServiceBuilder.BASE_URL_PROPERTY)
    }

    /**
     * Reads a notification extra as a String, or null when the key is absent.
     */
    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()

    @Test
    fun dataMessagePostsItsTitleAndBodyOnTheChatChannel() {
        service.onMessageReceived(RemoteMessage(mapOf("title" to "New pack", "body" to "Look inside")))
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Second", "body" to "Again")))

        // Both messages must remain posted, so the second does not replace the first.
        assertEquals(2, posted.size)
        val first = posted.first { it.text(Notification.EXTRA_TITLE) == "New pack" }
        assertEquals("Look inside", first.text(Notification.EXTRA_TEXT))
        assertEquals("chat_id", first.channelId)
        // Two posts still leave a single channel.
        assertEquals(1, manager.notificationChannels.size)
        // Android 13 and later post notifications only with this permission.
        val requested = service.packageManager.getPackageInfo(service.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in requested.orEmpty())
    }

    @Test
    fun pictureFromTheServerGetsTheBigPictureStyleAndABrokenOneKeepsTheText() {
        // A 40 by 20 PNG is written to the folder the server serves, so the picture_url
        // files/pic.png resolves to it.
        File(uploads, "pic.png").outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(uploads, "broken.png").writeText("not an image")
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Pic", "body" to "With picture", "picture_url" to "files/pic.png")))
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Broken", "body" to "No picture", "picture_url" to "files/broken.png")))

        val pic = posted.first { it.text(Notification.EXTRA_TITLE) == "Pic" }
        // The template extra holds the style's class name, so these strings tell which style was
        // applied.
        assertEquals("android.app.Notification\$BigPictureStyle", pic.extras.getString(Notification.EXTRA_TEMPLATE))
        // With a big picture, the body is expected in the summary text.
        assertEquals("With picture", pic.text(Notification.EXTRA_SUMMARY_TEXT))
        val broken = posted.first { it.text(Notification.EXTRA_TITLE) == "Broken" }
        assertEquals("android.app.Notification\$BigTextStyle", broken.extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals("No picture", broken.text(Notification.EXTRA_TEXT))
        // Both pictures were requested, so the broken one fell back to text after its download,
        // not because no fetch happened.
        assertTrue(server.requests.containsAll(listOf("/files/pic.png", "/files/broken.png")))
    }

    @Test
    fun messagesWithoutBodyPostNothingAndAMissingTitleIsTheAppName() {
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Only title")))
        // A notification payload with a null body, like a data map without a body, posts nothing.
        service.onMessageReceived(RemoteMessage(notification = RemoteMessage.Notification("Title", null)))
        assertEquals(0, posted.size)

        service.onMessageReceived(RemoteMessage(notification = RemoteMessage.Notification(null, "Body")))
        // A null title falls back to the app_name string.
        assertEquals(service.getString(resources.R.string.app_name), posted.single().text(Notification.EXTRA_TITLE))
        assertEquals("Body", posted.single().text(Notification.EXTRA_TEXT))
    }

    @Test
    fun newTokenIsStoredInPaper() {
        service.onNewToken("token-42")
        // The token is read from Paper's default book under the pushToken key.
        assertEquals("token-42", Paper.book().read<String>("pushToken"))
    }
}

/*
 * Drives the export buttons of the sticker list in a Robolectric RootActivity and checks the
 * intents handed to Telegram and WhatsApp, the pack file written for WhatsApp, and whether the
 * feedback dialog is added. Setup stores two stickers and waits until the list shows them. Every
 * test then clicks a button, idles the main looper and reads what Robolectric recorded as started.
 */
package app.export.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sticker.feature.root.RootActivity
import sticker.feedback.ExportFeedbackDialog
import testing.TestStickers
import testing.TestStickers.idle
import testing.TestStickers.idleUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {
    private lateinit var activity: RootActivity

    @Before
    fun start() {
        TestStickers.clearFileProviderCache()
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        TestStickers.store(activity, "a.webp", "b.webp")
        // idleUntil yields false if the list never reaches two rows, so assertTrue fails the setup
        // rather than letting a test run against a half-loaded list.
        assertTrue(idleUntil { activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.stickerList).adapter!!.itemCount == 2 })
    }

    /**
     * Looked up on every access, not cached; single() throws if the activity holds no
     * StickerExportFragment or more than one.
     */
    private val screen get() = activity.supportFragmentManager.fragments.filterIsInstance<StickerExportFragment>().single()

    /**
     * Null when no dialog under this tag was added to the export fragment's child manager, which
     * the Telegram-missing test relies on.
     */
    private fun feedback() = screen.childFragmentManager.findFragmentByTag("EXPORT_FEEDBACK_DIALOG") as ExportFeedbackDialog?

    @Suppress("DEPRECATION")
    @Test
    fun telegramGetsTheStickersWithTheBlankOneAndEmojis() {
        activity.requireViewById<View>(R.id.telegramButton).performClick()
        // Lets the click's work finish before the started intent is read.
        idle(600)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("org.telegram.messenger.CREATE_STICKER_PACK", intent.action)
        assertEquals("image/*", intent.type)
        assertEquals("co.stickermaker", intent.getStringExtra("IMPORTER"))
        val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The two stored stickers come first, in storage order, and appblank.webp is appended
        // after them, giving three uris.
        assertEquals(listOf("a.webp", "b.webp", "appblank.webp"), uris.map { it.lastPathSegment })
        assertTrue(uris.all { it.authority == "co.stickermaker.fileprovider" })
        // One emoji entry per uri, so three here, matching the stream list above.
        assertEquals(3, intent.getStringArrayListExtra("STICKER_EMOJIS")!!.size)
        assertEquals("telegram", feedback()!!.requireArguments().getString("messenger"))
    }

    @Test
    fun withoutTelegramTheStoreDialogIsShown() {
        // With activity checks on, Robolectric fails to start an intent that no installed app
        // resolves, so the Telegram intent cannot launch and the app must take its not-found path.
        shadowOf(activity.application).checkActivities(true)
        activity.requireViewById<View>(R.id.telegramButton).performClick()
        idle(600)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.telegram_not_found), dialog.requireViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertEquals(null, feedback())
    }

    @Test
    fun whatsappGetsThePackAndItIsWritten() {
        activity.requireViewById<View>(R.id.whatsappButton).performClick()
        idle()

        // WhatsApp is started for a result, unlike Telegram, so this reads the for-result queue.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.action)
        assertEquals("co.stickermaker.stickercontent", intent.getStringExtra("sticker_pack_authority"))
        assertEquals(activity.getString(R.string.app_name), intent.getStringExtra("sticker_pack_name"))
        val packId = intent.getStringExtra("sticker_pack_id")!!
        assertTrue(packId.contains("a.webp") && packId.contains("b.webp"))
        val written = File(activity.filesDir, "packs/sticker_pack.json").readText()
        // The JSON is compact, so the b.webp entry is matched with no spaces around the colon.
        assertTrue(written.contains("appblank.webp") && written.contains("\"imageFileName\":\"b.webp\""))
        assertNotNull(feedback())
    }
}

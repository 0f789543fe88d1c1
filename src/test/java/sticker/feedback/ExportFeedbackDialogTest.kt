/*
 * Tests ExportFeedbackDialog shown over a plain FragmentActivity with a listener that records
 * confirm and publish calls in order. show opens the dialog for a messenger name and a sticker
 * count, idles so the fragment transaction runs, and finds the dialog by its tag. Yes keeps the
 * dialog open with a publish button for telegram with ten stickers, while nine telegram stickers
 * or twelve whatsapp ones confirm and close it. No and close report nothing.
 */
package sticker.feedback

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestStickers.idle

@RunWith(RobolectricTestRunner::class)
class ExportFeedbackDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Records listener calls in order and is shared by every dialog shown in one test.
     */
    private val calls = mutableListOf<String>()

    private fun show(messenger: String, count: Int): ExportFeedbackDialog {
        ExportFeedbackDialog.show(activity.supportFragmentManager, messenger, count, object : ExportFeedbackDialog.Listener {
            override fun onConfirm() {
                calls.add("confirm")
            }

            override fun onPublishForAll() {
                calls.add("publish")
            }
        })
        // Runs the pending transaction so findFragmentByTag can see the dialog.
        idle()
        return activity.supportFragmentManager.findFragmentByTag("EXPORT_FEEDBACK_DIALOG") as ExportFeedbackDialog
    }

    @Test
    fun yesForTenTelegramStickersOffersPublishingAndPublishReportsBoth() {
        val dialog = show("telegram", 10)
        val binding = dialog.requireBinding()
        binding.buttonYes.performClick()
        idle()
        assertTrue(dialog.isAdded)
        // After yes, the yes button is hidden and the publish button is shown.
        assertEquals(View.VISIBLE, binding.buttonPublishForAll.visibility)
        assertEquals(View.GONE, binding.buttonYes.visibility)
        binding.buttonPublishForAll.performClick()
        idle()
        assertEquals(listOf("confirm", "publish"), calls)
        // Publishing also starts an activity whose data is the feedback chat address, after both
        // callbacks have run.
        assertEquals("https://chat.example/feedback_bot", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun yesForFewerStickersOrWhatsappClosesAndConfirms() {
        // Nine is one below the count that kept the dialog open in the test above.
        show("telegram", 9).requireBinding().buttonYes.performClick()
        idle()
        val whatsapp = show("whatsapp", 12)
        whatsapp.requireBinding().buttonYes.performClick()
        idle()
        assertFalse(whatsapp.isAdded)
        // Each yes reported one confirm and nothing else.
        assertEquals(listOf("confirm", "confirm"), calls)
    }

    @Test
    fun noAndCloseReportNothing() {
        show("telegram", 3).requireBinding().buttonNo.performClick()
        idle()
        show("telegram", 3).requireBinding().buttonClose.performClick()
        idle()
        assertEquals(emptyList<String>(), calls)
    }
}

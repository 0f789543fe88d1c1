/*
 * Checks ContextMenuDialog built with buildMenu plus extra SelectMenuItem rows and shown on a bare
 * FragmentActivity, and the emoji parsing in EmojiPickerDialog. Each click is recorded as a
 * ContextMenuAction with its position, key and selected state. Plain click rows close the menu,
 * while check and radio rows keep it open.
 */
package contextmenu

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.export.ui.EmojiPickerDialog
import common.arch.res.stringPackOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sticker.ui.menu.SelectMenuItem
import testing.TestStickers.idle

@RunWith(RobolectricTestRunner::class)
class ContextMenuDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Collects every action in order, so tests can check both single clicks and click sequences.
     */
    private val actions = mutableListOf<ContextMenuAction>()

    private fun open(): ContextMenuDialog {
        val items = buildMenu {
            addHeader(stringPackOf("Header"))
            addClickItem(stringPackOf("Click"), key = "click")
            addDivider()
        } + listOf(
            SelectMenuItem(false, stringPackOf("Check"), null, isRadio = false, isEnabled = true, key = "check"),
            SelectMenuItem(false, stringPackOf("Radio"), null, isRadio = true, isEnabled = true, key = "radio"),
        )
        // Adds the dialog to the activity's fragment manager under the CONTEXT_MENU tag, which
        // open() then looks up.
        items.show(activity.supportFragmentManager) { actions.add(it) }
        idle()
        return activity.supportFragmentManager.findFragmentByTag("CONTEXT_MENU") as ContextMenuDialog
    }

    private fun ContextMenuDialog.click(index: Int) {
        val list: RecyclerView = requireBinding().recyclerView
        // Measure and layout at 800 x 1600 make the RecyclerView bind its rows so the view holder
        // lookup does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1600)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    @Test
    fun clickReportsItsOneBasedPositionAndKeyAndCloses() {
        val menu = open()
        menu.click(1)
        // Reported positions are the adapter index plus one: row 1 (the click item after the
        // header) reports 2.
        assertEquals(2, actions.single().position)
        assertEquals("click", actions.single().key)
        assertNull(actions.single().selectedState)
        assertFalse(menu.isAdded)
    }

    @Test
    fun selectItemsToggleAndRadioItemsStaySelected() {
        val menu = open()
        menu.click(3)
        menu.click(3)
        menu.click(4)
        menu.click(4)
        assertEquals(listOf(4, 4, 5, 5), actions.map { it.position })
        // Rows 3 and 4 report 4 and 5. The check row toggles true then false, while the radio row
        // stays true when clicked twice.
        assertEquals(listOf(true, false, true, true), actions.map { it.selectedState })
        assertTrue(menu.isAdded)
    }

    @Test
    fun emojiCodesAreParsedAndAMalformedOneGivesAnEmptyEntry() {
        // Gives one entry per string in the emoji array, in array order.
        val emojis = EmojiPickerDialog.readEmojis(activity)
        assertEquals(activity.resources.getStringArray(res.EmojiArrays.emojis).size, emojis.size)
        assertEquals("\uD83D\uDE00", emojis.first())
        // parseEmoji is private on the companion, so it is reached by reflection with access
        // turned on.
        val parse = EmojiPickerDialog.Companion::class.java.getDeclaredMethod("parseEmoji", String::class.java).apply { isAccessible = true }
        assertEquals("\u2764", parse.invoke(EmojiPickerDialog.Companion, "U+2764"))
        // Code text that is not valid hex yields an empty string instead of an exception.
        assertEquals("", parse.invoke(EmojiPickerDialog.Companion, "U+1F6ZZ"))
    }
}

/*
 * Checks the sticker list screen: row text, count and empty state, the long-press context menu
 * that changes a sticker's emoji, deletes it or saves it to the gallery, and the save-all button.
 * Each test first waits until both stored stickers are shown, then drives views and reads the
 * result back from the list adapter, the StickerRepository held in Koin, or the MediaStore. Menu
 * rows are found by adapter position, so the tests depend on the menu's row order.
 */
package app.export.ui

import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import contextmenu.ContextMenuDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sticker.feature.root.RootActivity
import sticker.model.repository.StickerRepository
import testing.TestStickers
import testing.TestStickers.idle
import testing.TestStickers.idleUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerExportFragmentTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own activity and its own
     * two stored stickers.
     */
    private val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    private val stickers = TestStickers.store(activity, "a.webp", "b.webp")
    private val screen get() = activity.supportFragmentManager.fragments.filterIsInstance<StickerExportFragment>().single()
    private val list get() = activity.requireViewById<RecyclerView>(R.id.stickerList)
    /**
     * Reads the repository's current list from Koin on every access; orEmpty() gives an empty list
     * while nothing has been posted yet.
     */
    private val stored get() = GlobalContext.get().get<StickerRepository>().stickerList.value.orEmpty()

    private fun RecyclerView.row(position: Int): View {
        // RecyclerView only creates view holders after measure and layout, so without this
        // findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openMenu(position: Int): ContextMenuDialog {
        list.row(position).performLongClick()
        idle()
        // The long-press opens the menu in the export fragment's child manager, not the
        // activity's.
        return screen.childFragmentManager.findFragmentByTag("CONTEXT_MENU") as ContextMenuDialog
    }

    private fun ContextMenuDialog.click(position: Int) {
        requireBinding().recyclerView.row(position).performClick()
        idle()
    }

    private fun shown() = list.adapter!!.itemCount

    @Test
    fun listShowsTheStoredStickersWithCountAndEmptyState() {
        assertTrue(idleUntil { shown() == 2 })
        assertEquals(2, list.adapter!!.itemCount)
        // Each stored sticker shows the same default emoji in its Frame_Text view.
        assertEquals("\uD83D\uDE00", list.row(0).requireViewById<TextView>(R.id.Frame_Text).text.toString())
        assertEquals("2", activity.requireViewById<TextView>(R.id.stickerCount).text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.emptyText).visibility)

        // Clearing empties the repository, so the count text drops to "0" and the empty message
        // becomes visible.
        activity.requireViewById<View>(R.id.clearAllButton).performClick()
        assertTrue(idleUntil { shown() == 0 })
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals("0", activity.requireViewById<TextView>(R.id.stickerCount).text.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.emptyText).visibility)
    }

    @Test
    fun menuChangesTheEmojiOfASticker() {
        assertTrue(idleUntil { shown() == 2 })
        val menu = openMenu(1)
        // Preview, header, emoji, save, divider, delete.
        assertEquals(6, menu.requireBinding().recyclerView.adapter!!.itemCount)
        // Row 2 of the menu is the emoji row, following the order preview 0, header 1, emoji 2,
        // save 3, divider 4, delete 5.
        menu.click(2)
        val picker = screen.childFragmentManager.findFragmentByTag("EMOJI_PICKER") as EmojiPickerDialog
        val grid = picker.dialog!!.requireViewById<RecyclerView>(R.id.grid_emoji)
        // Picking the grid's second emoji changes only stored[1]: its file path stays the same and
        // the list row shows the new emoji.
        grid.row(1).performClick()
        assertTrue(idleUntil { stored.getOrNull(1)?.emoji == "\uD83D\uDE02" })

        assertEquals(stickers[1].filePath, stored[1].filePath)
        assertEquals("\uD83D\uDE02", stored[1].emoji)
        assertEquals("\uD83D\uDE02", list.row(1).requireViewById<TextView>(R.id.Frame_Text).text.toString())
    }

    @Test
    fun menuDeletesASticker() {
        assertTrue(idleUntil { shown() == 2 })
        // Row 5 is delete, so sticker 0 goes and only stickers[1] stays.
        openMenu(0).click(5)
        assertTrue(idleUntil { shown() == 1 })
        assertEquals(listOf(stickers[1].filePath), stored.map { it.filePath })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun stickersAreSavedToTheGallery() {
        assertTrue(idleUntil { shown() == 2 })
        // Row 3 is save, which writes sticker 0 to the gallery.
        openMenu(0).click(3)
        val resolver = activity.contentResolver
        // Lists every row in the external images table as a pair of display name and row id.
        fun savedNames() = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)) to c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)) else null }.toList()
        }
        // Returns null if the row cannot be opened yet, so the wait below retries instead of
        // throwing.
        fun savedBytes(id: Long) = runCatching {
            resolver.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { it.readBytes() }
        }.getOrNull()
        val expected = File(stickers[0].filePath).readBytes()
        // The row appears before its bytes are written: wait for both.
        assertTrue(idleUntil { savedNames().size == 1 && savedBytes(savedNames().single().second)?.contentEquals(expected) == true })
        assertEquals("a.webp", savedNames().single().first)

        activity.requireViewById<View>(R.id.saveAllButton).performClick()
        // Save all writes both stickers again, giving three rows: the earlier a.webp plus a.webp
        // and b.webp, compared after sorting so query order does not matter.
        assertTrue(idleUntil { savedNames().size == 3 })
        assertEquals(listOf("a.webp", "a.webp", "b.webp"), savedNames().map { it.first }.sorted())
    }
}

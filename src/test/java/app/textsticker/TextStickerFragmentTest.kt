/*
 * Drives the text sticker editor opened from the list's create button: the one-time welcome
 * dialog, adding an image through the chooser, gallery pick and crop flow, background removal,
 * styled text, undo and redo, and saving. Saving writes a WebP into filesDir, adds it to the
 * StickerRepository, returns to the export list and advances the global AdCounter. An interstitial
 * message shows when the count reaches its threshold and preferences allow it. The gallery and
 * crop steps run by feeding results back through Robolectric's shadow activity, and every test
 * except the first dismisses the welcome dialog before it works on the canvas.
 */
package app.textsticker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.prefs.AppPreferences
import com.yalantis.ucrop.UCropActivity
import ja.burhanrashid52.photoeditor.PhotoEditorView
import java.io.File
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sticker.feature.root.RootActivity
import sticker.model.repository.StickerRepository
import testing.TestStickers
import testing.TestStickers.idle
import testing.TestStickers.idleUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextStickerFragmentTest {
    private lateinit var activity: RootActivity

    @Before
    fun openEditor() {
        TestStickers.clearFileProviderCache()
        // AdCounter is global, so it is reset before each test; the save test expects exactly 1
        // after a single save starting from 0.
        AdCounter.count = 0
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        activity.requireViewById<View>(R.id.createButton).performClick()
        // The editor replaces the list in the container; later lookups read it back from that
        // container.
        idle()
    }

    /**
     * Cast on every access, so it throws once the container holds the export list instead of the
     * editor.
     */
    private val editor get() = activity.supportFragmentManager.findFragmentById(sticker.R.id.container) as TextStickerFragment
    private fun view(id: Int) = activity.requireViewById<View>(id)
    private val canvas get() = activity.requireViewById<PhotoEditorView>(R.id.Scroll_Photo_View)
    private val stored get() = GlobalContext.get().get<StickerRepository>().stickerList.value.orEmpty()

    private fun dismissWelcome() {
        (editor.childFragmentManager.findFragmentByTag("WELCOME_MAKER_DIALOG") as WelcomeMakerDialog).requireBinding().button.performClick()
        idle()
    }

    /** A noisy 512 x 512 PNG, offered through a content uri as the gallery would. */
    private fun galleryImage(): android.net.Uri {
        val random = Random(7)
        // The fixed seed gives the same pixels on every run, and OR-ing 0xFF shl 24 sets the alpha
        // byte so every pixel is opaque.
        val pixels = IntArray(512 * 512) { random.nextInt() or (0xFF shl 24) }
        val file = File(activity.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Uses the same FileProvider authority that the export intents carry.
        return FileProvider.getUriForFile(activity, "co.stickermaker.fileprovider", file)
    }

    private fun addImageFromGallery(button: Int = R.id.Spinner_Spinner) {
        view(button).performClick()
        idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // The chooser's second entry leads to the gallery, as the PICK_IMAGES check below
        // confirms.
        chooser.listView.performItemClick(null, 1, 1)
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.provider.action.PICK_IMAGES", pick.intent.action)
        // Hands the generated image back as the gallery result, as a picker app would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(galleryImage()))
        // The crop screen is started after some queued work, so this waits until it is queued.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // Creates the real crop activity from the app's intent and passes back whatever result
        // code and intent it holds after onCreate.
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        idle()
    }

    @Test
    fun welcomeShowsOnceUntilItsButtonIsPressed() {
        assertNotNull(editor.childFragmentManager.findFragmentByTag("WELCOME_MAKER_DIALOG"))
        dismissWelcome()
        assertTrue(GlobalContext.get().get<AppPreferences>().welcomeShown)
        // Back shows a confirmation dialog whose positive button leaves the editor; reopening it
        // must not show the welcome again, since the preference was set.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        view(R.id.createButton).performClick()
        idle()
        assertNull(editor.childFragmentManager.findFragmentByTag("WELCOME_MAKER_DIALOG"))
    }

    @Test
    fun pickedImageIsCroppedPlacedAndCanBeUndoneAndRedone() {
        dismissWelcome()
        // Each placed image or text adds one child view to the canvas.
        val before = canvas.childCount
        addImageFromGallery()
        assertEquals(before + 1, canvas.childCount)
        assertTrue(view(R.id.App_Appbar_Undo).isEnabled)
        assertFalse(view(R.id.App_Appbar_Redo).isEnabled)

        view(R.id.App_Appbar_Undo).performClick()
        assertEquals(before, canvas.childCount)
        assertFalse(view(R.id.App_Appbar_Undo).isEnabled)
        // A disabled undo button is drawn at 0.4 alpha.
        assertEquals(0.4f, view(R.id.App_Appbar_Undo).alpha)
        assertTrue(view(R.id.App_Appbar_Redo).isEnabled)
        view(R.id.App_Appbar_Redo).performClick()
        assertEquals(before + 1, canvas.childCount)
    }

    @Test
    fun backgroundRemovalPlacesTheCutOutAndHidesTheProgress() {
        dismissWelcome()
        val before = canvas.childCount
        // This button runs the same chooser, pick and crop flow, but the cut-out is placed after
        // extra work, hence the wait on the child count.
        addImageFromGallery(R.id.Scroll_RadioGroup_View)
        assertTrue(idleUntil { canvas.childCount == before + 1 })
        assertEquals(View.GONE, view(R.id.progress).visibility)
    }

    @Test
    fun textIsStyledAndAddedAndBlankTextAddsNothing() {
        dismissWelcome()
        val before = canvas.childCount
        view(R.id.Scroll_Checkbox_RecyclerView).performClick()
        idle()
        assertEquals(View.VISIBLE, view(R.id.EditGrid).visibility)

        // Blank text only closes the panel.
        view(R.id.Action_Button).performClick()
        idle()
        assertEquals(View.GONE, view(R.id.EditGrid).visibility)
        assertEquals(before, canvas.childCount)

        view(R.id.Scroll_Checkbox_RecyclerView).performClick()
        idle()
        activity.requireViewById<AppCompatEditText>(R.id.EditEdit).setText("Hello")
        val fonts = activity.requireViewById<RecyclerView>(R.id.Photo_BackgroundViewPager2)
        val colors = activity.requireViewById<RecyclerView>(R.id.Book_Edit_Recyclerview)
        assertEquals(3, fonts.adapter!!.itemCount)
        // Three fonts and seven colors are offered; picking color 2 gives picker_red as the text
        // color.
        assertEquals(7, colors.adapter!!.itemCount)
        fonts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(activity.getColor(R.color.picker_red), activity.requireViewById<AppCompatEditText>(R.id.EditEdit).currentTextColor)

        val toggle = view(R.id.EditTextview)
        // The style toggle starts on bg_shadow and one click switches it to bg_outline.
        assertEquals(R.drawable.bg_shadow, shadowOf(toggle.background).createdFromResId)
        toggle.performClick()
        assertEquals(R.drawable.bg_outline, shadowOf(toggle.background).createdFromResId)

        view(R.id.Action_Button).performClick()
        idle()
        assertEquals(before + 1, canvas.childCount)
        assertEquals(View.GONE, view(R.id.EditGrid).visibility)
        assertTrue(view(R.id.App_Appbar_Undo).isEnabled)
    }

    /** Taps save, checks the progress text that the save shows, and waits for the stored sticker. */
    private fun saveShowing(message: Int) {
        val before = stored.size
        view(R.id.App_Appbar_Button).performClick()
        // Read right after the click, before idling, so the save sets this message at once.
        assertEquals(activity.getString(message), activity.requireViewById<android.widget.TextView>(R.id.progressBarText).text.toString())
        idle(1500)
        assertTrue(idleUntil { stored.size == before + 1 })
        // Back on the list, the overlay is gone and leaves the list's buttons free.
        assertTrue(idleUntil { view(R.id.progress).visibility == View.GONE })
    }

    @Test
    fun saveWritesASmallSquareWebpStoresItAndGoesBack() {
        dismissWelcome()
        addImageFromGallery()
        saveShowing(R.string.save_message)
        val file = File(stored.single().filePath)
        assertEquals(activity.filesDir, file.parentFile)
        assertTrue(file.name.endsWith(".webp"))
        // The file must be non-empty and at most 100 KiB.
        assertTrue(file.length() in 1..100 * 1024)
        // inJustDecodeBounds reads only the header, filling size and MIME type without decoding
        // the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        assertEquals(512, options.outWidth)
        assertEquals(512, options.outHeight)
        assertEquals("image/webp", options.outMimeType)
        // One save from a count of 0 leaves it at 1, below the threshold, so the plain save
        // message is shown.
        assertEquals(1, AdCounter.count)
        // After saving, the container holds the export list again.
        assertTrue(activity.supportFragmentManager.findFragmentById(sticker.R.id.container) is app.export.ui.StickerExportFragment)

        // The list's button opens the editor again, and a text-only sticker holds just its white
        // text and soft shadow: no opaque grey selection frame or dark close handle.
        view(R.id.createButton).performClick()
        idle()
        view(R.id.Scroll_Checkbox_RecyclerView).performClick()
        idle()
        activity.requireViewById<AppCompatEditText>(R.id.EditEdit).setText("Hola")
        view(R.id.Action_Button).performClick()
        idle()
        saveShowing(R.string.save_message)
        val pixels = IntArray(512 * 512)
        // The text-only sticker is the stored one whose path differs from the first file's.
        BitmapFactory.decodeFile(stored.single { it.filePath != file.path }.filePath).getPixels(pixels, 0, 512, 0, 0, 512, 512)
        // Fails on any pixel that is both mostly opaque (alpha above 200) and dark (every channel
        // below 160); an opaque pixel of 128, 128, 128 would fail.
        assertTrue(pixels.none { Color.alpha(it) > 200 && maxOf(Color.red(it), Color.green(it), Color.blue(it)) < 160 })
    }

    @Test
    fun theSaveAtTheThresholdShowsTheInterstitialAndResetsTheCounter() {
        dismissWelcome()
        // A count of 3 makes the next save the threshold one, which shows the ad message and sets
        // the count back to 0.
        AdCounter.count = 3
        saveShowing(R.string.save_with_ad_message)
        assertEquals(0, AdCounter.count)
    }

    @Test
    fun withInterstitialsOffNoSaveShowsOne() {
        dismissWelcome()
        // commit() writes at once, so the next save already sees interstitials turned off; the
        // count then goes from 5 to 6 with no ad and no reset.
        GlobalContext.get().get<AppPreferences>().prefs.edit().putBoolean(config.AppPrefKeys.IS_AD_STICKER_CREATED.name, false).commit()
        AdCounter.count = 5
        saveShowing(R.string.save_message)
        assertEquals(6, AdCounter.count)
    }
}

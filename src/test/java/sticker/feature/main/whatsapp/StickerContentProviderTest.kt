/*
 * Queries StickerContentProvider through the app's ContentResolver, with two sticker files stored
 * at construction by TestStickers.store. packId reads the metadata cursor, checks its single row
 * and returns its first column as the pack id, which later queries and file reads use. The tests
 * cover metadata and sticker cursors, MIME types for each URI shape, reading stored files and the
 * bundled blank asset, and refusing bad names and writes.
 */
package sticker.feature.main.whatsapp

import android.content.ContentValues
import android.net.Uri
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sticker.model.repository.StickerRepository
import org.robolectric.RuntimeEnvironment
import testing.TestStickers

@RunWith(RobolectricTestRunner::class)
class StickerContentProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    /**
     * store gives the first sticker an emoji and leaves the second without one, which the expected
     * sticker rows reflect.
     */
    private val stickers = TestStickers.store(context, "a.webp", "b.webp")
    private val base = Uri.parse("content://co.stickermaker.stickercontent")
    /**
     * Reaches the provider object itself so openFile, getType, insert and delete can be called
     * directly.
     */
    private val provider get() = resolver.acquireContentProviderClient(base)!!.localContentProvider!!

    private fun packId() = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)!!.use {
        assertEquals(1, it.count)
        it.moveToFirst()
        assertEquals(context.getString(resources.R.string.app_name), it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
        assertEquals("appblank.webp", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        // The metadata row is expected to have eight columns, with the pack id in column 0.
        assertEquals(8, it.columnCount)
        it.getString(0)
    }

    @Test
    fun metadataAndStickerCursorsDescribeTheOnePack() {
        val id = packId()
        resolver.query(base.buildUpon().appendPath("metadata").appendPath(id).build(), null, null, null, null)!!.use { assertEquals(1, it.count) }
        // An id other than the pack's gives an empty cursor, not an error.
        resolver.query(base.buildUpon().appendPath("metadata").appendPath("other").build(), null, null, null, null)!!.use { assertEquals(0, it.count) }
        val rows = resolver.query(base.buildUpon().appendPath("stickers").appendPath(id).build(), null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + " " + c.getString(1) else null }.toList()
        }
        // The second sticker's emoji column reads as an empty string, and the blank asset follows
        // as a third sticker with its own emoji.
        assertEquals(listOf("a.webp \uD83D\uDE00", "b.webp ", "appblank.webp \uD83D\uDCF1"), rows)
    }

    @Test
    fun typesFollowTheUriRules() {
        // The bare metadata path is a dir type, a metadata path with an id is an item type, and a
        // stickers path with an id is still a dir type.
        assertEquals("vnd.android.cursor.dir/vnd.co.stickermaker.stickercontent.metadata", resolver.getType(Uri.withAppendedPath(base, "metadata")))
        assertEquals("vnd.android.cursor.item/vnd.co.stickermaker.stickercontent.metadata", resolver.getType(Uri.withAppendedPath(base, "metadata/x")))
        assertEquals("vnd.android.cursor.dir/vnd.co.stickermaker.stickercontent.stickers", resolver.getType(Uri.withAppendedPath(base, "stickers/x")))
        // A provider started with an empty pack still has the blank sticker's asset route.
        GlobalContext.get().get<StickerRepository>().removeAll()
        // A fresh provider is created after the repository is emptied, so it builds its routes
        // from an empty pack.
        Robolectric.buildContentProvider(StickerContentProvider::class.java).create("co.stickermaker.stickercontent")
        // The appblank.webp asset URI resolves to image/webp even with no stored stickers.
        assertEquals("image/webp", resolver.getType(StickerAssetReader.buildAssetUri("[]", "appblank.webp")))
        // An unknown path makes getType throw, and runCatching turns that into a failure.
        assertTrue(runCatching { provider.getType(Uri.withAppendedPath(base, "unknown")) }.isFailure)
    }

    @Test
    fun filesAreReadThroughTheProviderAndNamesOutsideAreRefused() {
        val id = packId()
        // readAssetBytes returns the stored file's bytes unchanged.
        assertArrayEquals(File(stickers[0].filePath).readBytes(), StickerAssetReader.readAssetBytes(id, "a.webp", resolver))
        val blank = StickerAssetReader.readAssetBytes(id, "appblank.webp", resolver)
        // appblank.webp is served from the app assets under stickers/.
        assertArrayEquals(context.assets.open("stickers/appblank.webp").readBytes(), blank)

        // A name that climbs out of the folder gets null instead of a descriptor.
        assertNull(provider.openFile(StickerAssetReader.buildAssetUri(id, "../x.webp"), "r"))
        // A .txt name also gets null.
        assertNull(provider.openFile(StickerAssetReader.buildAssetUri(id, "a.txt"), "r"))
        // Insert and delete both throw UnsupportedOperationException.
        assertTrue(runCatching { provider.insert(base, ContentValues()) }.exceptionOrNull() is UnsupportedOperationException)
        assertTrue(runCatching { provider.delete(base, null, null) }.exceptionOrNull() is UnsupportedOperationException)
    }
}

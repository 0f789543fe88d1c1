/*
 * Tests StickerRepository, its Room DAO, BillingRepository and UserRepository as Koin provides
 * them, against a local server started through ApiStubServer with the meme list file and an
 * uploads folder. The server's base URL is set as a system property when the test object is built,
 * and after each test the property is cleared and the server stopped. LiveData values are awaited
 * with idleUntil, which idles the main looper until the condition holds, while DAO reads are
 * checked directly. The server records request paths, which the caching and billing tests count.
 */
package sticker.model.repository

import android.content.ContextWrapper
import android.content.res.AssetManager
import app.api.ApiServiceBuilder
import app.storage.KeyStore
import app.storage.SessionStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiStubServer
import sticker.model.entity.Sticker
import sticker.model.room.AppDatabase
import sticker.model.room.entity.RoomSticker
import testing.TestStickers
import testing.TestStickers.idleUntil

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ApiStubServer.start(File("stubs/server/meme-list.json"), File(context.cacheDir, "uploads")).also {
        System.setProperty(ApiServiceBuilder.BASE_URL_PROPERTY, it.baseUrl)
    }
    private val koin = GlobalContext.get()
    /**
     * Lazy, so the repository is taken from Koin only when a test first uses it, after the server
     * field has been built.
     */
    private val stickers: StickerRepository by lazy { koin.get() }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiServiceBuilder.BASE_URL_PROPERTY)
    }

    @Test
    fun stickersAreAddedListedUpdatedRemovedAndCleared() {
        val (a, b) = listOf(Sticker("/s/a.webp", "\uD83D\uDE00"), Sticker("/s/b.webp"))
        stickers.addSticker(a)
        stickers.addSticker(b)
        val live = stickers.stickerList
        // Attaching an observer makes the LiveData active so it starts emitting; an empty one is
        // enough.
        live.observeForever { }
        // Insertion order, a then b, is kept in the list.
        assertTrue(idleUntil { live.value == listOf(a, b) })
        val dao = AppDatabase.getInstance(context).stickerDao()
        assertEquals(listOf(a.filePath, b.filePath), dao.getList().map { it.filePath })

        stickers.updateStickerEmoji(b, "\uD83D\uDE02")
        stickers.removeSticker(a)
        // updateStickerEmoji and removeSticker have already written to the database when they
        // return, before the LiveData catches up.
        assertEquals(listOf(RoomSticker(b.filePath, "\uD83D\uDE02")), dao.getList())
        assertTrue(idleUntil { live.value == listOf(b.copy(emoji = "\uD83D\uDE02")) })

        stickers.clearStickerList()
        assertTrue(dao.getList().isEmpty())
    }

    @Test
    fun daoUpdatesAndDeletesByPathWhateverTheEmoji() {
        val dao = AppDatabase.getInstance(context).stickerDao()
        dao.insert(RoomSticker("/s/a.webp", "x"))
        dao.insert(RoomSticker("/s/b.webp", null))
        dao.update(RoomSticker("/s/a.webp", "y"))
        // Delete matches by file path, so a different emoji still removes b; updating a missing
        // path changes nothing and does not throw.
        dao.delete(RoomSticker("/s/b.webp", "something else"))
        dao.update(RoomSticker("/s/missing.webp", "z"))
        assertEquals(listOf(RoomSticker("/s/a.webp", "y")), dao.getList())
    }

    @Test
    fun localMemeListComesFromTheAssetAndIsEmptyWithoutIt() = runBlocking {
        // Two names are expected from the bundled asset.
        assertEquals(2, stickers.getLocalMemeStickerList(context).size)
        val noAssets = object : ContextWrapper(context) {
            // An AssetManager built with no assets makes the lookup fail, and the repository then
            // returns an empty list.
            override fun getAssets(): AssetManager = AssetManager::class.java.getDeclaredConstructor().newInstance()
        }
        assertEquals(emptyList<String>(), stickers.getLocalMemeStickerList(noAssets))
    }

    @Test
    fun serverMemeListIsFetchedOnceThenCached() = runBlocking {
        // Expected names are parsed from the same file the server serves: brackets and newlines
        // trimmed, split on commas, quotes removed.
        val expected = File("stubs/server/meme-list.json").readText().trim('[', ']', '\n').split(',').map { it.trim('"') }
        assertEquals(expected, stickers.getMemeStickerList())
        assertEquals(expected, stickers.getMemeStickerList())
        // The second call is answered from the cache, so only one request reaches /meme/list.
        assertEquals(1, server.requests.count { it == "/meme/list" })
        // The fetched list is also stored in the KeyStore.
        assertEquals(expected, koin.get<KeyStore>().get())
    }

    @Test
    fun uploadIsAnsweredWithTheStoredFilesUrl() = runBlocking {
        val image = TestStickers.file(context, "cut.webp")
        val url = stickers.postImageRemoveBg(image)
        // The URL must point at the server's files/ path, and its last segment names the stored
        // upload, whose bytes match the sent file.
        assertTrue(url, url.startsWith(server.baseUrl + "files/"))
        assertTrue(File(context.cacheDir, "uploads/" + url.substringAfterLast('/')).readBytes().contentEquals(image.readBytes()))
    }

    @Test
    fun purchaseIsSavedAndVerifiedAsUnpaid() = runBlocking {
        val billing = koin.get<BillingRepository>()
        billing.savePurchaseToken("premium", "token-1")
        billing.verifyPurchase("premium", "token-1", context.packageName)
        // Saving the token makes no request; only verification calls /purchase/verify.
        assertEquals(listOf("/purchase/verify"), server.requests)
        // After verification the session is not premium.
        assertFalse(koin.get<SessionStore>().isPremium())
    }

    @Test
    fun withNoStoredUserNobodyIsAuthorized() {
        val users = koin.get<UserRepository>()
        users.currentUser.observeForever { }
        users.isAuthorized.observeForever { }
        // Waits until isAuthorized has a value; with no stored user it is false, and currentUser
        // stays null.
        assertTrue(idleUntil { users.isAuthorized.value != null })
        assertNull(users.currentUser.value)
        assertEquals(false, users.isAuthorized.value)
    }
}

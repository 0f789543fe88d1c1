/*
 * Keeps the user's stickers in a Room table and shows them as LiveData of domain models, with add,
 * delete, emoji-update and clear calls mapped onto DAO calls. It also reads a meme URL list
 * bundled in the app assets, fetches a remote meme list through a cache, and uploads an image file
 * for background removal.
 */
package sticker.model.repository

import android.content.Context
import androidx.lifecycle.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import sticker.model.ApiService
import sticker.model.entity.Sticker
import sticker.model.mapper.toModel
import sticker.model.mapper.toRoomModel
import sticker.model.room.dao.StickerDao
import java.io.File
import storage.KeyValueStorage
import storage.StickerCache

class StickerRepositoryImpl(
    private val apiService: ApiService,
    private val keyValueStorage: KeyValueStorage,
    private val cache: StickerCache,
    private val stickerDao: StickerDao,
) : StickerRepository {
    /**
     * Runs again on every emission from the DAO query, turning each Room row into a Sticker.
     */
    override val stickerList = stickerDao.getAll()
        .map { list -> list.map { it.toModel() } }

    override fun addSticker(sticker: Sticker) = stickerDao.insert(sticker.toRoomModel())

    override fun clearStickerList() = stickerDao.clear()

    override suspend fun getLocalMemeStickerList(context: Context): List<String> {
        // If the asset cannot be opened or read, the stack trace is printed and an empty list is
        // returned.
        val jsonStr = try {
            context
                .assets
                .open("meme/list.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }

        val list: MutableList<String> = mutableListOf()
        // A parse error part-way through keeps the URLs read before it, so the result may be a
        // partial list rather than empty.
        try {
            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val url = jsonArray.getString(i)
                list.add(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list.toList()
    }

    /**
     * The remote list is fetched and stored in the cache only when cache.get() returns null.
     */
    override suspend fun getMemeStickerList(): List<String> = cache.get() ?: apiService.getMemeStickerList().toList().also(cache::set)

    override suspend fun postImageRemoveBg(file: File): String {
        val reqFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData("image", file.name, reqFile)

        val response = apiService.postImageRemoveBg(multipartBody)
        return response.file
    }

    override fun removeAll() = stickerDao.clear()

    override fun removeSticker(sticker: Sticker) = stickerDao.delete(sticker.toRoomModel())

    /**
     * The emoji is set on a copy of the Room model, so the Sticker passed in is left unchanged.
     */
    override fun updateStickerEmoji(sticker: Sticker, emoji: String) = stickerDao.update(sticker.toRoomModel().copy(emoji = emoji))
}

/*
 * Contracts for stickers, the user and billing: sticker state as LiveData plus edits, network and
 * file work as suspend functions, and purchase token steps.
 */
package sticker.model.repository

import android.content.Context
import androidx.lifecycle.LiveData
import java.io.File
import sticker.model.entity.Sticker
import sticker.model.entity.User

interface StickerRepository {
    val stickerList: LiveData<List<Sticker>>
    fun addSticker(sticker: Sticker)
    fun clearStickerList()
    suspend fun getLocalMemeStickerList(context: Context): List<String>
    suspend fun getMemeStickerList(): List<String>
    suspend fun postImageRemoveBg(file: File): String
    fun removeAll()
    fun removeSticker(sticker: Sticker)
    fun updateStickerEmoji(sticker: Sticker, emoji: String)
}

interface UserRepository {
    /**
     * The currentUser value may be null; isAuthorized is its own LiveData, observed separately.
     */
    val currentUser: LiveData<User?>
    val isAuthorized: LiveData<Boolean>
}

interface BillingRepository {
    suspend fun savePurchaseToken(productId: String, purchaseToken: String)
    suspend fun verifyPurchase(productId: String, purchaseToken: String, packageName: String)
}

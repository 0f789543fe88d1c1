package app.storage

import android.content.Context
import io.paperdb.Paper
import sticker.model.entity.User

/** The signed-in user and the purchase kept on the device. */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun currentUser(): User? = Paper.book(BOOK).read<User>(USER)

    fun saveToken(token: String) = prefs.edit().putString(TOKEN, token).apply()

    fun saveProductId(productId: String) = prefs.edit().putString(PRODUCT_ID, productId).apply()

    /** Premium only with a purchase that the server verified; nothing here verifies one yet. */
    fun isPremium(): Boolean = prefs.getBoolean(PREMIUM, false)

    private companion object {
        const val BOOK = "session"
        const val USER = "user"
        const val TOKEN = "purchase_token"
        const val PRODUCT_ID = "product_id"
        const val PREMIUM = "premium"
    }
}

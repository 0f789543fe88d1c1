package app.storage

import android.content.SharedPreferences

/** Sticker settings kept in the "sticker" preferences. */
class StickerPrefs(private val prefs: SharedPreferences) {
    /** The name chosen for the sticker pack, if any. */
    fun getStoredName(): String? = prefs.getString("pack_name", null)
}

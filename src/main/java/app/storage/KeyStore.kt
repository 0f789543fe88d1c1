package app.storage

import android.content.Context
import io.paperdb.Paper

/** Cache of the server's meme sticker list, kept on the device. */
class KeyStore(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun get(): List<String>? = Paper.book(BOOK).read<List<String>>(MEME_LIST)

    fun set(list: List<String>) {
        Paper.book(BOOK).write(MEME_LIST, ArrayList(list))
    }

    private companion object {
        const val BOOK = "cache"
        const val MEME_LIST = "meme_list"
    }
}

package testing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import java.io.File
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import sticker.model.entity.Sticker
import sticker.model.repository.StickerRepository

/** Test helpers: sticker files, stored stickers and a main looper that runs until a condition holds. */
object TestStickers {
    fun file(context: Context, name: String, color: Int = Color.RED): File {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(context.filesDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it) } }
    }

    fun store(context: Context, vararg names: String): List<Sticker> {
        val repository = GlobalContext.get().get<StickerRepository>()
        return names.mapIndexed { i, name ->
            Sticker(file(context, name).path, if (i % 2 == 0) "\uD83D\uDE00" else null).also(repository::addSticker)
        }
    }

    /** FileProvider keeps its roots in a static map, while each test has new folders. */
    fun clearFileProviderCache() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles the main looper until [condition] holds or about five seconds pass. */
    fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(100) {
            if (condition()) return true
            Thread.sleep(50)
            idle(50)
        }
        return condition()
    }
}

package sticker.feature.main.whatsapp

import android.content.Context
import serialization.toJson
import java.io.File

object StickerPackWriter {
    /** Writes the app's one [pack] as JSON to files/packs/sticker_pack.json, replacing the older one. */
    fun write(context: Context, pack: WhatsappStickerPack): File {
        val dir = File(context.filesDir, "packs").apply { mkdirs() }
        return File(dir, "sticker_pack.json").apply { writeText(toJson(pack)) }
    }
}

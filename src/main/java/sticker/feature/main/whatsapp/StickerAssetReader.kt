/*
 * Reads a whole sticker asset into memory through a ContentResolver. It builds a content URI from
 * the pack identifier and file name under a fixed authority and the "stickers_asset" path, then
 * copies the stream in 16 KB chunks. Both streams are closed by use. A resolver that returns no
 * stream causes an IOException.
 */
package sticker.feature.main.whatsapp

import android.content.ContentResolver
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.IOException

object StickerAssetReader {
    @Throws(IOException::class)
    fun readAssetBytes(
        identifier: String,
        name: String,
        contentResolver: android.content.ContentResolver,
    ): ByteArray {
        val uri = buildAssetUri(identifier, name)
        val fileStream = contentResolver.openInputStream(uri)
            ?: throw IOException("cannot read sticker asset:$identifier/$name")
        fileStream.use { input ->
            ByteArrayOutputStream().use { buffer ->
                val data = ByteArray(16384)
                var n: Int
                // read returns -1 at end of stream, and n holds each chunk's byte count so only
                // filled bytes are written.
                while (input.read(data, 0, data.size).also { n = it } != -1) {
                    buffer.write(data, 0, n)
                }
                return buffer.toByteArray()
            }
        }
    }

    fun buildAssetUri(identifier: String, name: String): Uri =
        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("co.stickermaker.stickercontent")
            .appendPath("stickers_asset")
            .appendPath(identifier)
            .appendPath(name)
            .build()
}

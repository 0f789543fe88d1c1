/*
 * Streams a bundled asset into a file and replaces the file's contents; use closes both streams
 * even when a read or write throws.
 */
package app.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream

fun copyAsset(context: Context, file: File, assetsFilePath: String) {
    context.assets.open(assetsFilePath).use { inputStream ->
        FileOutputStream(file).use { output ->
            val buffer = ByteArray(1024) // buffer size
            while (true) {
                val byteCount = inputStream.read(buffer)
                if (byteCount == -1)
                    break
                // Only byteCount bytes are written, so a short last read adds no stale buffer
                // data.
                output.write(buffer, 0, byteCount)
            }
        }
    }
}

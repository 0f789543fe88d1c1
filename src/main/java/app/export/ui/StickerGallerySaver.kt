/*
 * Copies sticker files into a shared Pictures/Stickers folder so gallery apps can show them.
 * saveAllStickers starts one coroutine in the fragment's lifecycle scope on the IO dispatcher. It
 * first settles storage permission and then copies the files one by one in list order. From API 29
 * each file becomes a new MediaStore image row whose output stream receives the bytes; on older
 * versions the file is copied directly and the media scanner is told about it. Failures are only
 * logged, and a permission denial ends the run before any file is written.
 */
package app.export.ui

import android.Manifest
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import permissionbuilder.init
import permissioncheck.isGranted
import permissionrequest.request

/**
 * Fragment-side helper for saving sticker files to the public gallery.
 *
 * Requests the storage permission where needed and writes the files
 * through MediaStore or the public pictures directory.
 */
class StickerGallerySaver(private val fragment: Fragment) {

    fun saveAllStickers(stickerFiles: List<File>) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A denial arrives as a thrown exception, so returning here means no copy is
                // attempted without write access.
                requestStoragePermission()
            } catch (e: Exception) {
                AppLogger.logger.logException(e)
                return@launch
            }

            // One try covers the whole loop, so the first failing file ends the batch while files
            // already copied stay saved.
            try {
                for (file in stickerFiles) {
                    saveFileToGallery(file)
                }
            } catch (e: Exception) {
                AppLogger.logger.logException(e)
            }
        }
    }

    private suspend fun requestStoragePermission() {
        // From API 29 the write goes through MediaStore with RELATIVE_PATH, so the legacy storage
        // permission is never requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return // MediaStore permission not needed
        val permissionRequest = init(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
        val result = request(permissionRequest)
        // A single entry in the result that is not granted counts as a denial of the whole
        // request.
        if (result.firstOrNull { !isGranted(it) } != null) {
            throw SecurityException("WRITE_EXTERNAL_STORAGE denied by user.")
        }
    }

    private suspend fun saveFileToGallery(file: File): Unit = withContext(Dispatchers.IO) {
        val fileName = file.name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = fragment.requireContext().contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeFromName(fileName))
                // This gives "Pictures/Stickers", the same folder the pre-29 branch builds by
                // hand.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Stickers")
            }
            // When insert returns null, the file is skipped and no error is raised.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                val os = resolver.openOutputStream(it)
                os?.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
        } else {
            @Suppress("DEPRECATION")
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val stickersDir = File(picturesDir, "Stickers")
            if (!stickersDir.exists()) stickersDir.mkdirs()
            val destFile = File(stickersDir, fileName)
            // A file with the same name already in the folder is replaced.
            file.copyTo(destFile, overwrite = true)
            // Both callbacks are null, so the scan is requested but its completion is not awaited.
            MediaScannerConnection.scanFile(
                fragment.requireContext(), arrayOf(destFile.absolutePath), null, null
            )
        }
    }

    private fun mimeTypeFromName(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "jpg" -> "image/jpeg"
        "png" -> "image/png"
        "jpeg" -> "image/jpeg"
        "webp" -> "image/webp"
        else -> "image/*"
    }
}

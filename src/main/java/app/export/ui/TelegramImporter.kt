/*
 * Hands a list of stickers to the Telegram app as a new sticker pack through an intent.
 * importStickers appends a blank sticker taken from the cache, turns every file into a
 * FileProvider content URI, and collects the emojis in the same order. It then grants Telegram
 * read access to each URI and builds the CREATE_STICKER_PACK intent. The activity is started half
 * a second later on the main looper. The callback receives true once startActivity returns;
 * otherwise it receives false and a dialog or toast is shown.
 */
package app.export.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.util.copyAsset
import app.util.showDialog
import app.util.showToast
import java.io.File
import logging.AppLogger
import provider.FileAuthority
import res.AdResources
import sticker.model.entity.Sticker
import store.StoreLauncher

/**
 * Handles importing stickers to Telegram app via sharing intent.
 */
class TelegramImporter(private val context: Context) {

    fun importStickers(stickers: List<Sticker>, resultCallback: (Boolean) -> Unit): Boolean {
        // The input is copied so the caller's list is untouched, and the blank sticker always ends
        // up last in the pack.
        val stickerList = stickers.toMutableList().apply {
            // Add blank sticker at the end
            add(Sticker(getBlankStickerFile().path, "📱"))
        }

        AppLogger.logger.info("Starting import of stickers")

        // Convert sticker paths to URIs
        val stickerUriList = ArrayList(stickerList.map { sticker ->
            FileProvider.getUriForFile(
                context,
                FileAuthority.authority(),
                File(sticker.filePath)
            )
        }).also {
            AppLogger.logger.info("URI list: $it")
        }

        // These scheme-specific strings are only logged; the intent carries the Uri objects
        // themselves.
        val stickerUris = stickerUriList.map { it.encodedSchemeSpecificPart }.also {
            AppLogger.logger.info("URI list: $it")
        }

        // Extract emojis from stickers
        val stickerEmojiList = ArrayList(stickerList.map { it.emoji!! }).also {
            AppLogger.logger.info("Emoji list: $it")
        }

        // Grant URI permissions to Telegram
        stickerUriList.forEach { fileUri ->
            context.grantUriPermission(
                "org.telegram.messenger",
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        AppLogger.logger.info("URI permissions granted")

        // Create intent to import stickers in Telegram
        val importIntent = Intent("org.telegram.messenger.CREATE_STICKER_PACK").apply {
            putExtra(Intent.EXTRA_STREAM, stickerUriList)
            putExtra("IMPORTER", "co.stickermaker")
            // STICKER_EMOJIS lines up index by index with EXTRA_STREAM because both lists come
            // from stickerList in the same order.
            putExtra("STICKER_EMOJIS", stickerEmojiList)
            // Permission flags
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/*"
        }

        // Start Telegram with a small delay
        val mainLooper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        // The Boolean returned is Handler.postDelayed's result, which only says the launch was
        // queued and not whether the import worked.
        return handler.postDelayed({
            startTelegramImport(context, importIntent, resultCallback)
        }, 500L)
    }

    private fun getBlankStickerFile(): File {
        // The cached copy is reused, so the asset is copied only when the file is absent, for
        // example on first use or after the cache was cleared.
        val blankStickerFile = File(context.cacheDir, "appblank.webp")
        if (!blankStickerFile.exists()) {
            copyAsset(context, blankStickerFile, "stickers/appblank.webp")
        }
        return blankStickerFile
    }

    companion object {
        private fun startTelegramImport(context: Context, intent: Intent, resultCallback: (Boolean) -> Unit): Unit {
            try {
                context.startActivity(intent)
                // True here means only that the activity launch did not throw.
                resultCallback(true)
                AppLogger.logger.info("Telegram import started")
            } catch (e: ActivityNotFoundException) {
                AppLogger.logger.error(e, "Telegram not found")
                resultCallback(false)
                showDialog(
                    context,
                    message = context.getString(AdResources.ERROR_TELEGRAM_NOT_FOUND),
                    positiveText = AdResources.DIALOG_OK,
                    positiveAction = { openTelegramStore(context) },
                    negativeText = AdResources.DIALOG_CANCEL
                )?.show()
            } catch (e: Exception) {
                AppLogger.logger.error(e, "Import error")
                resultCallback(false)
                // Every other launch failure ends with a generic error toast rather than the
                // install prompt.
                showToast(context, AdResources.ERROR_IMPORTING)
            }
        }

        private fun openTelegramStore(context: Context) {
            StoreLauncher.openStore(context, "org.telegram.messenger")
        }
    }
}

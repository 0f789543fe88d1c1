/*
 * Registers a sticker pack with WhatsApp. It first writes the pack's metadata through
 * StickerPackWriter, then grants WhatsApp read access to each sticker URI, and then launches
 * WhatsApp's enable-pack intent through the supplied result launcher. The callback reports only
 * whether the launch went out. If no activity can take the intent, a dialog offers to open the
 * store. Any other failure shows a toast instead.
 */
package sticker.feature.main.whatsapp

import res.AdResources
import storage.KeyValueStorage
import storage.ProviderInfo
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.util.showDialog
import app.util.showToast
import logging.AppLogger
import sticker.model.entity.Sticker
import unnamed.formatName
import store.StoreLauncher
import java.io.File

class WhatsappStickerSender(
    private val activityResultLauncher: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val keyValueStorage: KeyValueStorage,
) {
    /**
     * onResult(true) runs right after launch returns. It means the intent was sent, not that
     * WhatsApp accepted the pack.
     */
    fun enableStickerPack(packId: String, stickers: List<Sticker>, onResult: (Boolean) -> Unit): Any? {
        buildStickerPack(packId, stickers)

        // Grants run before the launch so WhatsApp can read every sticker URI when it handles the
        // intent.
        stickers.map { it.uri }.forEach { uri ->
            context.grantUriPermission("com.whatsapp", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val intent = Intent().apply {
            action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            putExtra("sticker_pack_id", packId)
            // The pack id together with this authority tells WhatsApp where to look up the pack
            // written just above.
            putExtra("sticker_pack_authority", ProviderInfo.authority)
            putExtra(
                "sticker_pack_name",
                keyValueStorage.getStoredName()?.formatName() ?: context.getString(AdResources.appName)
            )
        }

        return try {
            activityResultLauncher.launch(intent)

            onResult(true)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logError(e)
            onResult(false)

            showDialog(
                context,
                title = context.getString(AdResources.whatsappNotFound),
                positiveText = AdResources.positiveButton,
                positiveAction = { StoreLauncher.openStore(context, "com.whatsapp") },
                negativeText = AdResources.optionalButton,
            )?.show()

        } catch (e: Exception) {
            AppLogger.logError(e)
            onResult(false)

            showToast(context, AdResources.notInstalledToast)
        }
    }

    /**
     * Each image name is the last segment of the sticker's path, so "/a/b/s1.webp" becomes
     * "s1.webp". A null emoji becomes a one-element list holding an empty string.
     */
    private fun buildStickerPack(packId: String, stickers: List<Sticker>) {
        val stickerPack = WhatsappStickerPack(
            identifier = packId,
            name = context.getString(AdResources.appName),
            publisher = context.getString(AdResources.appName),
            trayImageFile = "appblank.webp",
            stickers = stickers.map { sticker ->
                WhatsappStickerPack.Sticker(imageFileName = (File(sticker.filePath).name), emojis = listOf(sticker.emoji ?: ""))
            }
        ).apply {
            // Adds "appblank.webp", which is also the tray file, so two input stickers give a pack
            // of three.
            this.stickers = this.stickers + WhatsappStickerPack.Sticker("appblank.webp", listOf("\uD83D\uDCF1"))
        }
        StickerPackWriter.write(context, stickerPack)
    }

    companion object
}

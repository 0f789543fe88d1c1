/*
 * Gives short names to string, array, layout and view id resources of dialogs, errors and the
 * emoji sheet.
 */
package res

import app.R

object AdResources {
    val ERROR_TELEGRAM_NOT_FOUND = R.string.telegram_not_found
    val ERROR_IMPORTING = R.string.import_error
    /**
     * DIALOG_OK and positiveButton point at one string, as do DIALOG_CANCEL and optionalButton.
     */
    val DIALOG_OK = R.string.ok
    val DIALOG_CANCEL = R.string.cancel
    val appName = R.string.app_name
    val whatsappNotFound = R.string.whatsapp_not_found
    val positiveButton = R.string.ok
    val optionalButton = R.string.cancel
    val notInstalledToast = R.string.not_installed
}

object EmojiArrays {
    val emojis = R.array.emojis
}

object LayoutIds {
    val emoji_sheet = R.layout.emoji_sheet
    val emoji_list_item = R.layout.emoji_list_item
}

object ViewIds {
    val grid_emoji = R.id.grid_emoji
    val emoji_text = R.id.emoji_text
}

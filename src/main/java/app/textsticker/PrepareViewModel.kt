/*
 * Holds the editing state for a text sticker: text, color, font, display type and a busy flag.
 * Each lives in LiveData that the screen can observe and write through the getters.
 * buildTextConfig snapshots these values into a PrepareTextConfig, filling any null with the same
 * defaults used at start. Errors go through reportError, which logs them and sends a Dialog event
 * with a mapped message. addSticker saves a finished image file to the repository by its path.
 */
package app.textsticker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.core.ErrorMapper
import app.error.ErrorHandler
import logging.AppLogger
import app.picker.DataColor
import app.picker.DefaultColors
import app.picker.DefaultFonts
import app.picker.DataFont
import app.ui.base.EventViewModel
import app.util.ValueUtils
import common.arch.res.StringPack
import sticker.feature.maker.PrepareImage
import sticker.model.entity.Sticker
import sticker.model.repository.StickerRepository
import java.io.File

class PrepareViewModel(
    private val stickerRepository: StickerRepository
) : EventViewModel() {

    /**
     * Exceptions passed to this handler are logged and shown as a dialog event.
     */
    private val errorHandler = ErrorHandler { exception -> reportError(exception) }
    private val errorSource = MutableLiveData<Exception?>(null)
    /**
     * Recomputed from errorSource each time a new exception, or null, is set there.
     */
    private val errorLabel = errorSource.map(ErrorLabelMapper())

    private val stateSource = MutableLiveData<ImageLoadState>(ImageLoadState.Idle)
    private val dialogText = stateSource.map { mapState(it) }

    private val busy = MutableLiveData<Boolean>(false)
    private val text = MutableLiveData<String>("")
    /**
     * Each default is the first entry of its list; reset and buildTextConfig fall back to these
     * same choices.
     */
    private val textColor = MutableLiveData<DataColor>(DefaultColors.all().first())
    private val font = MutableLiveData<DataFont>(DefaultFonts.all().first())
    private val displayType = MutableLiveData<TextDisplayType>(TextDisplayType.OUTLINE_SHADOW)

    private fun reportError(exception: Exception) {
        AppLogger.logError(exception)
        sendEvent(PrepareEvent.Dialog(ErrorMapper.map(exception)))
    }

    private fun mapState(state: ImageLoadState): StringPack? {
        return null
    }

    fun canPrepare(image: PrepareImage?): Boolean {
        return checkImage(image)
    }

    private fun checkImage(image: PrepareImage?): Boolean {
        return false
    }

    /**
     * Returns busy, text, color and display type to their defaults; the chosen font is left as it
     * is.
     */
    fun reset() {
        busy.setValue(false)
        text.setValue("")
        textColor.setValue(DefaultColors.all().first())
        displayType.setValue(TextDisplayType.OUTLINE_SHADOW)
    }

    fun getTextLiveData(): MutableLiveData<String> {
        return text
    }

    /**
     * Reads the current values when called. Any null falls back to a default, so an unset text
     * becomes an empty string and a null color becomes the first default color.
     */
    fun buildTextConfig(): PrepareTextConfig {
        val text = this.text.getValue() ?: ""
        val textColor = ValueUtils.firstNonNull<DataColor>(
            this.textColor.getValue(),
            DefaultColors.all().first()
        )
        val font = ValueUtils.firstNonNull<DataFont>(
            this.font.getValue(),
            DefaultFonts.all().first()
        )
        val displayType = ValueUtils.firstNonNull<TextDisplayType>(
            this.displayType.getValue(),
            TextDisplayType.OUTLINE_SHADOW
        )
        return PrepareTextConfig(text, textColor, font, displayType)
    }

    fun getTextColorLiveData(): MutableLiveData<DataColor> {
        return textColor
    }

    fun getDisplayTypeLiveData(): MutableLiveData<TextDisplayType> {
        return displayType
    }

    fun getFontLiveData(): MutableLiveData<DataFont> {
        return font
    }

    /**
     * Reports false while the busy value is null.
     */
    fun isBusy(): Boolean {
        return ValueUtils.firstNonNull<Boolean>(busy.getValue(), false)
    }

    /**
     * Stores the sticker by the file's path, not by its content.
     */
    fun addSticker(file: File) {
        val imagePath: String = file.getPath()
        stickerRepository.addSticker(Sticker(imagePath))
    }

    /**
     * LiveData.setValue must run on the main thread, as with the other setters here.
     */
    fun markBusy() {
        busy.setValue(true)
    }

    fun getBusyLiveData(): MutableLiveData<Boolean> {
        return busy
    }

    /**
     * One-shot events sent through sendEvent; Dialog carries the message to show.
     */
    sealed class PrepareEvent : EventViewModel.Event {
        data class Dialog(val text: StringPack) : PrepareEvent()
    }
}

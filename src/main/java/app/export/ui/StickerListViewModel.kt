package app.export.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.ui.base.EventViewModel
import codec.StickerCodec
import java.io.File
import sticker.model.entity.Sticker
import sticker.model.repository.StickerRepository

/**
 * ViewModel for sticker list management.
 */
class StickerListViewModel(
    private val stickerRepository: StickerRepository
) : EventViewModel() {

    // ── Sticker list ───────────────────────────────────────────────────────────

    val stickers: LiveData<List<Sticker>> = stickerRepository.stickerList

    /** Driven by transformation of the sticker list. */
    val hasStickers: LiveData<Boolean> = stickers.map { it.isNotEmpty() }

    /**
     * The count is exposed as text, for example "3" for three stickers.
     */
    val stickerCount: LiveData<String> = stickers.map { it.size.toString() }

    /**
     * Empty until the LiveData holds a value.
     */
    val currentStickers: List<Sticker> get() = stickers.value ?: emptyList()

    fun encodeCurrentStickers(): String = StickerCodec.encode(currentStickers)

    // ── User actions ───────────────────────────────────────────────────────────

    fun clearAll() {
        stickerRepository.removeAll()
        // The event is sent after removal is requested, whether or not the repository has
        // finished.
        sendEvent(StickerAction.ClearAll)
    }

    fun removeSticker(sticker: Sticker) {
        stickerRepository.removeSticker(sticker)
    }

    /** Requests saving all stickers of the repository to the gallery. */
    fun saveAllToGallery() {
        // If the repository LiveData has no value yet, the event carries an empty file list.
        val list = stickerRepository.stickerList.value ?: emptyList()
        sendEvent(StickerAction.SaveToGallery(list.map { File(it.filePath) }))
    }

    /** Requests saving a single sticker to the gallery. */
    fun saveToGallery(sticker: Sticker) {
        sendEvent(StickerAction.SaveToGallery(listOf(File(sticker.filePath))))
    }

    fun updateEmoji(sticker: Sticker, emoji: String) {
        stickerRepository.updateStickerEmoji(sticker, emoji)
    }

    // ── Events ─────────────────────────────────────────────────────────────────

    /**
     * Events emitted by this ViewModel; [SaveToGallery] carries the files to be
     * written to the public gallery.
     */
    sealed class StickerAction : EventViewModel.Event {
        object ClearAll : StickerAction()
        /**
         * As a data class, two events with equal file lists compare equal.
         */
        data class SaveToGallery(val list: List<File>) : StickerAction()
    }
}

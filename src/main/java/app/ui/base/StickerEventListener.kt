package app.ui.base

import app.export.ui.StickerListViewModel
import app.textsticker.PrepareViewModel

/** Receives the events of the sticker screens' ViewModels, each at its own handler. */
interface StickerEventListener {
    fun handleEvent(event: PrepareViewModel.PrepareEvent) = Unit

    fun handleEvent(event: StickerListViewModel.StickerAction) = Unit

    fun onEvent(event: EventViewModel.Event) {
        when (event) {
            is PrepareViewModel.PrepareEvent -> handleEvent(event)
            is StickerListViewModel.StickerAction -> handleEvent(event)
        }
    }
}

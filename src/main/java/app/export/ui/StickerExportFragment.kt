/*
 * Shows the stored stickers in a three-column grid and sends each sticker's menu actions and the
 * screen's buttons to StickerListViewModel, to the gallery saver and to the Telegram and WhatsApp
 * exporters. setupViews binds the ViewModel's LiveData to the views with the view lifecycle as
 * owner. collectState is given the ViewModel and this fragment as the StickerEventListener, and
 * handleEvent receives the StickerAction events. A successful export to either messenger ends in
 * showFeedback, which opens the feedback dialog only while the fragment is still added.
 */
package app.export.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.picker.StickerItem
import app.ui.base.BaseFragment
import app.ui.base.StickerEventListener
import com.xwray.groupie.GroupieAdapter
import common.arch.res.stringPackOf
import contextmenu.buildMenu
import contextmenu.show
import livedata.bindTo
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sections.SectionAdapter
import sticker.core.App
import sticker.core.Screens
import sticker.feature.main.whatsapp.WhatsappStickerSender
import sticker.feedback.ExportFeedbackDialog
import sticker.model.entity.Sticker
import storage.KeyValueStorage
import ui.binding.StickerExportBinding

/** The main screen: the stored stickers, their actions and the export buttons. */
class StickerExportFragment : BaseFragment<StickerExportBinding>(), StickerEventListener {

    /**
     * Koin gives a ViewModel scoped to this fragment; both exports read the sticker list from it
     * through currentStickers.
     */
    private val viewModel: StickerListViewModel by viewModel()
    /**
     * Injected storage, handed to a new WhatsappStickerSender on each WhatsApp export.
     */
    private val keyValueStorage: KeyValueStorage by inject()
    /**
     * Built with this fragment when the fragment is constructed; handleEvent passes it the list
     * carried by a SaveToGallery event.
     */
    private val gallerySaver = StickerGallerySaver(this)
    /**
     * The grid adapter's only group; setItems replaces all of its rows each time the sticker list
     * changes.
     */
    private val stickerSection = SectionAdapter()
    /**
     * Registered in a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires; the WhatsApp sender launches through it, and the result
     * code is only logged.
     */
    private val whatsappLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AppLogger.info("WhatsApp pack result: ${result.resultCode}")
        }

    /**
     * Inflates the layout without attaching it to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StickerExportBinding.inflate(inflater, container, false)

    /**
     * Each bindTo uses viewLifecycleOwner, so observers stop when the view is destroyed and a
     * recreated view gets fresh ones.
     */
    override fun setupViews(binding: StickerExportBinding) {
        binding.stickerList.layoutManager = GridLayoutManager(requireContext(), 3)
        // Because stickerSection is the adapter's only group, every row in the grid comes from it.
        binding.stickerList.adapter = GroupieAdapter().apply { add(stickerSection) }
        // Each new list rebuilds every StickerItem; both callbacks given to an item open the same
        // context menu for that sticker.
        viewModel.stickers.bindTo(viewLifecycleOwner) { stickers ->
            stickerSection.setItems(stickers.map { sticker -> StickerItem(sticker, { openMenu(sticker) }, { openMenu(sticker) }) })
        }
        viewModel.stickerCount.bindTo(viewLifecycleOwner) { binding.stickerCount.text = it }
        // The empty-state text shows only while hasStickers is false.
        viewModel.hasStickers.bindTo(viewLifecycleOwner) { binding.emptyText.isVisible = !it }
        // The editor opens through the shared router, on top of this screen.
        binding.createButton.setOnClickListener { App.router.navigateTo(Screens.Editor()) }
        binding.saveAllButton.setOnClickListener { viewModel.saveAllToGallery() }
        binding.clearAllButton.setOnClickListener { viewModel.clearAll() }
        binding.telegramButton.setOnClickListener { exportToTelegram() }
        binding.whatsappButton.setOnClickListener { exportToWhatsapp() }
    }

    /**
     * collectState runs after super, with this fragment as the listener whose handleEvent takes
     * the StickerAction events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectState(viewModel, this)
    }

    /**
     * The menu holds the sticker's preview, a header, the emoji and save items, a divider and
     * delete. The chosen item's key selects the action, and a key that matches none of the three
     * does nothing.
     */
    private fun openMenu(sticker: Sticker) {
        buildMenu {
            addStickerPreview(sticker.uri)
            addHeader(stringPackOf(R.string.sticker_menu_header))
            addClickItem(stringPackOf(R.string.menu_emoji), key = KEY_EMOJI)
            addClickItem(stringPackOf(R.string.menu_save), key = KEY_SAVE)
            addDivider()
            addClickItem(stringPackOf(R.string.menu_delete), key = KEY_DELETE)
        }.show(childFragmentManager) { action ->
            when (action.key) {
                KEY_EMOJI -> pickEmoji(sticker)
                KEY_SAVE -> viewModel.saveToGallery(sticker)
                KEY_DELETE -> viewModel.removeSticker(sticker)
            }
        }
    }

    /**
     * Shows the emoji dialog under the tag EMOJI_PICKER; the chosen emoji goes to updateEmoji
     * together with this sticker.
     */
    private fun pickEmoji(sticker: Sticker) {
        EmojiPickerDialog().withListener(object : EmojiPickerDialog.OnEmojiSelectedListener {
            override fun onEmojiSelected(emoji: String) = viewModel.updateEmoji(sticker, emoji)
        }).show(childFragmentManager, "EMOJI_PICKER")
    }

    /**
     * A SaveToGallery event hands its own list to the saver; a ClearAll event is only logged here.
     */
    override fun handleEvent(event: StickerListViewModel.StickerAction) {
        when (event) {
            is StickerListViewModel.StickerAction.SaveToGallery -> gallerySaver.saveAllStickers(event.list)
            StickerListViewModel.StickerAction.ClearAll -> AppLogger.info("Sticker list cleared")
        }
    }

    /**
     * Works on copies, so the stickers held by the ViewModel keep their null emoji. Feedback
     * appears only when the importer reports success, and it shows the number of stickers sent.
     */
    private fun exportToTelegram() {
        // Telegram takes one emoji per sticker; a sticker without one gets the default.
        val stickers = viewModel.currentStickers.map { if (it.emoji == null) it.copy(emoji = DEFAULT_EMOJI) else it }
        TelegramImporter(requireActivity()).importStickers(stickers) { ok -> if (ok) showFeedback("telegram", stickers.size) }
    }

    /**
     * The count shown in the feedback is the size of the list read here.
     */
    private fun exportToWhatsapp() {
        val stickers = viewModel.currentStickers
        // The pack id is the one the sticker provider reports for the stored stickers.
        WhatsappStickerSender(whatsappLauncher, requireActivity(), keyValueStorage)
            .enableStickerPack(viewModel.encodeCurrentStickers(), stickers) { ok -> if (ok) showFeedback("whatsapp", stickers.size) }
    }

    /**
     * The callbacks can arrive after the fragment has left its activity; once it is no longer
     * added, its child fragment manager can't show the dialog.
     */
    private fun showFeedback(messenger: String, count: Int) {
        if (!isAdded) return
        // Both choices in the dialog are only logged, together with the messenger name.
        ExportFeedbackDialog.show(childFragmentManager, messenger, count, object : ExportFeedbackDialog.Listener {
            override fun onConfirm() {
                AppLogger.info("Export to $messenger confirmed")
            }
            override fun onPublishForAll() {
                AppLogger.info("Export to $messenger: publish for all")
            }
        })
    }

    /**
     * The keys tie the menu items to the branches in openMenu's handler; DEFAULT_EMOJI is given to
     * each sticker that has no emoji when it is sent to Telegram.
     */
    private companion object {
        const val KEY_EMOJI = "emoji"
        const val KEY_SAVE = "save"
        const val KEY_DELETE = "delete"
        const val DEFAULT_EMOJI = "\uD83D\uDE00"
    }
}

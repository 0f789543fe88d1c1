/*
 * Asks the user whether an export worked and reports the answer through a Listener. show() passes
 * the messenger and sticker count as arguments, the button handlers only set flags and change what
 * is visible, and onDismiss turns those flags into listener calls. So a result is reported only
 * when the dialog closes.
 */
package sticker.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import base.BindingDialog
import ui.binding.ExportFeedbackBinding
import util.IntentUtils

class ExportFeedbackDialog : BindingDialog<ExportFeedbackBinding>() {

    companion object {
        fun show(
            fm: FragmentManager,
            messenger: String?,
            stickerCount: Int,
            listener: Listener
        ) {
            // The tag lookup stops a second copy from being added while one is already registered
            // with this FragmentManager.
            if (fm.findFragmentByTag("EXPORT_FEEDBACK_DIALOG") == null) {
                val dialog = ExportFeedbackDialog()
                val bundle = Bundle().apply {
                    putString("messenger", messenger)
                    putInt("sticker_count", stickerCount)
                }
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.show(fm, "EXPORT_FEEDBACK_DIALOG")
            }
        }
    }

    interface Listener {
        fun onConfirm()
        fun onPublishForAll()
    }

    private var listener: Listener? = null
    private var confirmClicked = false
    private var publishForAllClicked = false

    /**
     * Callbacks run from onDismiss and depend only on the flags. No and Close dismiss with neither
     * flag set, so they report nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Yes followed by Publish for all leaves both flags true, so onConfirm runs and then
        // onPublishForAll.
        if (confirmClicked) {
            listener?.onConfirm()
        }
        if (publishForAllClicked) {
            listener?.onPublishForAll()
        }
    }

    override fun onBindingCreated(binding: ExportFeedbackBinding) {
        binding.run {
            confirmedLayout.visibility = View.GONE
            buttonPublishForAll.visibility = View.GONE
            val messenger = arguments?.getString("messenger")
            // The elvis covers missing arguments, since arguments is nullable.
            val stickerCount = arguments?.getInt("sticker_count") ?: 0
            buttonYes.setOnClickListener {
                confirmClicked = true
                showConfirmedState()
                // For messenger "telegram" with 12 stickers, the dialog stays open and swaps the
                // question for the confirmed panel and the publish button. With 9 stickers, or
                // with any other messenger, it closes at once and only onConfirm is reported.
                if (messenger == "telegram" && stickerCount >= 10) {
                    headerConfirmDialog.visibility = View.GONE
                    buttonYes.visibility = View.GONE
                    buttonNo.visibility = View.GONE
                    confirmedLayout.visibility = View.VISIBLE
                    buttonPublishForAll.visibility = View.VISIBLE
                } else {
                    dismiss()
                }
            }
            buttonNo.setOnClickListener {
                dismiss()
            }
            buttonPublishForAll.setOnClickListener {
                publishForAllClicked = true
                dismiss()
                // The link opens through the host activity, which requireActivity() needs to be
                // attached.
                val intent = IntentUtils.createUrlIntent("https://chat.example/feedback_bot")
                IntentUtils.openIntent(intent, requireActivity())
            }
            buttonClose.setOnClickListener {
                dismiss()
            }
        }
    }

    // Currently does nothing.
    private fun showConfirmedState() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExportFeedbackBinding {
        // Passing false keeps the inflated view unattached to the container.
        return ExportFeedbackBinding.inflate(inflater, container, false)
    }

}

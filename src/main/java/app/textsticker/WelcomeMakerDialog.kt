/*
 * Shows a one-button welcome dialog for the sticker maker; pressing the button records that the
 * welcome was shown and closes the dialog.
 */
package app.textsticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.core.Analytics
import app.core.Preferences
import app.ui.dialog.BindingDialogFragment
import org.koin.android.ext.android.inject
import ui.binding.ButtonTextPairBinding

class WelcomeMakerDialog : BindingDialogFragment<ButtonTextPairBinding>() {

    companion object Launcher {

        /**
         * Looks the tag up first, so a second call while the dialog is still attached does not
         * stack another copy.
         */
        fun show(fm: FragmentManager) {
            val tag = "WELCOME_MAKER_DIALOG"
            val f = fm.findFragmentByTag(tag)
            if (f == null) {
                // newInstance builds a fresh dialog with an empty arguments Bundle; the dialog
                // created here only serves to call it.
                WelcomeMakerDialog().newInstance().show(fm, tag)
            }
        }
    }

    fun newInstance(): WelcomeMakerDialog {
        return WelcomeMakerDialog().apply {
            arguments = Bundle()
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ButtonTextPairBinding {
        return ButtonTextPairBinding.inflate(inflater, parent, false)
    }

    override fun onBindingCreated(binding: ButtonTextPairBinding) {
        binding.button.setOnClickListener {
            // The flag is saved before dismiss, so pressing this button always records the welcome
            // as shown.
            preferences.setWelcomeShown(true)
            dismiss()
        }
    }

    private val analytics: Analytics by inject()
    /**
     * Koin resolves these lazily, on first access.
     */
    private val preferences: Preferences by inject()
}

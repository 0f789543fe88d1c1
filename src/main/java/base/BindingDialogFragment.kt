/*
 * Gives dialog fragments a view-binding lifecycle. The binding is created and stored in
 * onCreateView, handed to the subclass in onViewCreated and cleared in onDestroyView, so no
 * reference to it remains after the view is gone.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

/** A dialog whose content is a view binding, created by [createBinding] and set up in [onBindingCreated]. */
abstract class BindingDialogFragment<VB : ViewBinding> : AppCompatDialogFragment() {
    /**
     * Null outside the view's lifetime; calling requireBinding then throws.
     */
    private var binding: VB? = null

    /** Valid between onCreateView and onDestroyView. */
    fun requireBinding(): VB = checkNotNull(binding) { "no view" }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract fun onBindingCreated(binding: VB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindingCreated(requireBinding())
    }

    override fun onDestroyView() {
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // itself lives on.
        binding = null
        super.onDestroyView()
    }
}

/*
 * Builds alert dialogs and shows toasts from an Activity context or a Fragment; the Fragment and
 * resource-id overloads resolve a context and text, then pass them to the Context and String
 * forms.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun showDialog(
    context: Context,
    title: String? = null,
    message: String? = null,
    @StringRes positiveText: Int = android.R.string.ok,
    positiveAction: () -> Unit = {},
    @StringRes negativeText: Int? = null,
    negativeAction: (() -> Unit)? = null,
): AlertDialog.Builder? {
    // The context must be an Activity, or the cast throws; a finishing Activity gets null and no
    // builder.
    if ((context as Activity).isFinishing)
        return null

    val builder = AlertDialog.Builder(context).apply {
        if (title != null)
            setTitle(title)

        if (message != null)
            setMessage(message)

        // The positive button is always added and defaults to the platform OK string; its action
        // runs before the dialog is dismissed.
        setPositiveButton(positiveText) { di, i ->
            positiveAction()
            di.dismiss()
        }

        // The negative button appears only when its text is given; a null negativeAction leaves it
        // as a plain dismiss.
        if (negativeText != null) {
            setNegativeButton(negativeText) { di, which ->
                negativeAction?.invoke()
                di.dismiss()
            }
        }
    }
    // The builder is returned without calling show(), so the caller must show it.
    return builder
}

fun showFragmentDialog(
    fragment: Fragment,
    title: String? = null,
    message: String? = null,
    @StringRes positiveText: Int = android.R.string.ok,
    positiveAction: () -> Unit = {},
    @StringRes negativeText: Int? = null,
    negativeAction: (() -> Unit)? = null,
): AlertDialog.Builder? {
    // requireContext throws when the fragment is not attached, so call this only while it is
    // attached.
    val context = fragment.requireContext()
    return showDialog(context, title, message, positiveText, positiveAction, negativeText, negativeAction)
}


fun showToast(context: Context, @StringRes resId: Int, isLong: Boolean = false) {
    val message = context.getString(resId)
    showToast(context, message, isLong)
}

fun showToast(context: Context, text: String, isLong: Boolean) {
    val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(context, text, duration).show()
}


fun showToast(fragment: Fragment, @StringRes resId: Int, isLong: Boolean = false) {
    val context = fragment.requireContext()
    val message = fragment.getString(resId)
    showToast(context, message, isLong)
}

fun showToast(fragment: Fragment, text: String, isLong: Boolean = false) {
    val context = fragment.requireContext()
    showToast(context, text, isLong)
}

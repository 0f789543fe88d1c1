/*
 * Decodes a bitmap from a file, and shows or hides the soft keyboard from a fragment.
 */
package extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.util.KeyboardUtils
import java.io.File
import java.io.IOException

/**
 * decodeFile returns null when the file is missing or is not a decodable image; that case becomes
 * an IOException.
 */
fun decodeBitmap(file: File): Bitmap =
    BitmapFactory.decodeFile(file.path) ?: throw IOException("not an image: $file")

fun Fragment.hideKeyboard() = KeyboardUtils.hideKeyboard(requireActivity())

fun Fragment.showKeyboardFor(view: View) {
    // Focus comes first, because the keyboard is shown for the view that has focus.
    view.requestFocus()
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/*
 * Tints a view's background with a colour resource, resolved through the view's own context.
 */
package app.view

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.tint(@ColorRes res: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, res))
}

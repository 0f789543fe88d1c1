/*
 * Resolves a color resource to an ARGB int for the given context through ContextCompat.
 */
package app.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getContextColor(@ColorRes resId: Int, context: Context): Int {
    return ContextCompat.getColor(context, resId)
}

/*
 * Converts dp to pixels; toInt truncates, so 1 dp at density 1.5 gives 1.5, which becomes 1.
 */
package app.util

import android.util.DisplayMetrics
import android.util.TypedValue

fun Int.dpToPx(displayMetrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), displayMetrics).toInt()

/*
 * Converts dp to pixels by multiplying by display density; the variants differ in where the
 * density comes from and in how they round.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

fun dpToPx(dp: Int): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // Truncates: 10 dp at density 2.75 is 27.5, which gives 27 px, while dpToPxRounded gives 28.
    return (dp * scale).toInt()
}

fun dpToPxRounded(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density).roundToInt()
}

fun dpToPxFloat(dp: Float, context: Context): Float {
    val density = context.resources.displayMetrics.density
    return dp * density
}

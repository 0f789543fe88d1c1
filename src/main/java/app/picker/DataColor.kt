/*
 * Wraps a color resource id and resolves it against a Context to an int.
 */
package app.picker

import android.content.Context
import androidx.core.content.ContextCompat
import app.R

data class DataColor(val res: Int) {

    fun resolveColor(context: Context): Int = ContextCompat.getColor(context, res)

    fun isDefaultColor(): Boolean = res == R.color.default_color
}

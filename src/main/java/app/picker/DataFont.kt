/*
 * Names a font file that is loaded as a Typeface from the assets fonts folder.
 */
package app.picker

import android.content.Context
import android.graphics.Typeface

data class DataFont(val file: String) {

    fun loadTypeface(context: Context): Typeface =
        Typeface.createFromAsset(context.assets, "fonts/$file")
}

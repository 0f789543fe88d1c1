/*
 * Immutable snapshot of the chosen text, color, font and display style.
 */
package app.textsticker

import app.picker.DataColor
import app.picker.DataFont

data class PrepareTextConfig(
    val text: String,
    val textColor: DataColor,
    val font: DataFont,
    val textDisplayType: TextDisplayType
)

package app.textsticker

import app.picker.ColorData
import app.picker.FontData

/**
 * An immutable snapshot of the text options; data class equality compares all four fields.
 */
data class PrepareTextConfig(
    val text: String,
    val textColor: ColorData,
    val font: FontData,
    val textDisplayType: TextDisplayType
)

/*
 * Fixed picker choices: seven colour resources wrapped as DataColor and three font file names
 * wrapped as DataFont, each list built once.
 */
package app.picker

import app.R

object DefaultColors {
    private val colors = listOf(
        R.color.default_color, R.color.picker_black, R.color.picker_red, R.color.picker_yellow,
        R.color.picker_green, R.color.picker_blue, R.color.picker_purple,
    ).map(::DataColor)

    /**
     * Returns the same list on every call.
     */
    fun all() = colors
}

/** Fonts shipped in assets/fonts. */
object DefaultFonts {
    private val fonts = listOf("DejaVuSans.ttf", "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf").map(::DataFont)

    fun all() = fonts
}

package editor

import android.graphics.Color
import android.graphics.Typeface
import app.textsticker.PrepareTextConfig
import app.textsticker.TextDisplayType
import ja.burhanrashid52.photoeditor.TextStyleBuilder

/** The style of a text added to the canvas. */
class TextConfigUtils {
    val builder = TextStyleBuilder()

    fun setTypeface(typeface: Typeface) = builder.withTextFont(typeface)

    fun setTextColor(color: Int) = builder.withTextColor(color)

    fun setTextSize(size: Float) = builder.withTextSize(size)

    /** Applies the config's display type: OUTLINE_SHADOW draws a dark shadow around the letters. */
    fun setText(config: PrepareTextConfig) {
        if (config.textDisplayType == TextDisplayType.OUTLINE_SHADOW) {
            builder.withTextShadow(6f, 0f, 0f, Color.BLACK)
        }
    }
}

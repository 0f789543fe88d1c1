/*
 * Paints a TextView's text with a two-color linear gradient set as the paint's shader.
 */
package app.ui

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.applyGradient(
	@ColorRes colorStart: Int,
	@ColorRes colorEnd: Int
) {
	// Width is measured once from the current text, so later text changes keep the old gradient
	// span.
	val width = this.paint.measureText(
		this
			.text
			.toString()
	)
	val textShader = LinearGradient(
		0f,
		0f,
		width,
		this.textSize,
		intArrayOf(
			ContextCompat.getColor(
				context,
				colorStart
			),
			ContextCompat.getColor(
				context,
				colorEnd
			)
		),
		null,
		Shader.TileMode.CLAMP
	)
	this.paint.shader = textShader
}

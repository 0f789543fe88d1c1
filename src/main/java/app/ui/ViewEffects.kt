/*
 * Adds a press effect that shrinks a view on touch down and scales it back to full size on up or
 * cancel, over 100 ms.
 */
package app.ui

import android.view.MotionEvent
import android.view.View

fun View.enableEffect(
	scale: Float = 0.95f
) {
	setOnTouchListener { v, event ->
		if (event.action == MotionEvent.ACTION_DOWN) {
			v.animate()
				.setDuration(100)
				.scaleX(scale)
			v.animate()
				.setDuration(100)
				.scaleY(scale)
		}
		if (event.action == MotionEvent.ACTION_UP) {
			v.animate()
				.setDuration(100)
				.scaleX(1f)
			v.animate()
				.setDuration(100)
				.scaleY(1f)
		}
		if (event.action == MotionEvent.ACTION_CANCEL) {
			v.animate()
				.setDuration(100)
				.scaleX(1f)
			v.animate()
				.setDuration(100)
				.scaleY(1f)
		}
		if (event.action == MotionEvent.ACTION_BUTTON_RELEASE) {
			this@enableEffect.performClick()
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		false
	}
}

fun List<View>.enableEffects() {
	forEach {
		it.enableEffect()
	}
}

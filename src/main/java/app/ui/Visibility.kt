package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import binding.LiveDataBinder

fun View.disable() {
	isEnabled = false
}

fun View.enable() {
	isEnabled = true
}

fun View.hide() {
	visibility = View.GONE
}

fun View.fadeOut(
	duration: Long
) {
	// A gone view is left alone; otherwise it becomes GONE only once the fade ends.
	if (visibility == View.GONE)
		return
	animate()
		.alpha(0f)
		.setDuration(duration)
		.setListener(
			object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					visibility = View.GONE
				}
			}
		)
}

fun View.onLongClick(
	condition: (View) -> Boolean
) {
	// The condition's result is returned and decides whether the long click is consumed.
	setOnLongClickListener {
		condition(
			it
		)
	}
}

fun View.setInteractive(
	state: Boolean
) {
	isClickable = state
	isFocusable = state
}

fun View.show() {
	visibility = View.VISIBLE
}

fun View.fadeIn(
	duration: Long
) {
	// A view still fading out is VISIBLE too: it is faded back in from its current alpha.
	if (visibility != View.VISIBLE) {
		// Alpha is zeroed before showing, so the view does not flash at full opacity.
		alpha = 0f
		visibility = View.VISIBLE
	}
	// animate() reuses one animator per view, so clearing the listener stops a pending fadeOut
	// from hiding the view afterwards. It is cleared first: the new alpha animation cancels a
	// running fadeOut at once, and that end calls whatever listener is set at that moment.
	animate()
		.setListener(
			null
		)
		.alpha(1f)
		.setDuration(duration)
}

fun View.bindVisibleFade(
	lifecycleOwner: LifecycleOwner,
	ld: LiveData<Boolean>,
	duration: Long
) {
	LiveDataBinder.observe(ld, lifecycleOwner) {
		applyFade(duration, it)
	}
}

private fun View.applyFade(duration: Long, visible: Boolean) {
	if (visible)
		fadeIn(duration)
	else
		fadeOut(duration)
}

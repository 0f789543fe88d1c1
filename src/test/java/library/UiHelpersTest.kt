/*
 * Exercises view helpers under Robolectric: two-way text binding to LiveData, a visibility fade
 * driven by a Boolean LiveData, a text gradient, long-click handlers and a press scale effect.
 * Every view is added to one FrameLayout that serves as the activity's content. Before each
 * assertion, idle advances the main looper by 500 ms so that posted work and animations finish.
 */
package library

import android.graphics.LinearGradient
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.ui.applyGradient
import app.ui.bindTwoWay
import app.ui.bindVisibleFade
import app.ui.enableEffect
import app.ui.onLongClick
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiHelpersTest {
    /**
     * setup() drives the activity to the resumed state, so LiveData observers bound to it receive
     * values at once.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val root = android.widget.FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Adds the view to the content root and returns it, so creation and binding can be chained.
     */
    private fun <V : View> V.shown() = also { root.addView(it) }

    /**
     * 500 ms is longer than the 100 ms fade used below, so one call lets a fade complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun twoWayBindingAndFadesFollowTheLiveData() {
        val text = MutableLiveData("one")
        val edit = EditText(activity).shown().apply { bindTwoWay(activity, text) }
        idle()
        assertEquals("one", edit.text.toString())
        // Editing the view writes to the LiveData synchronously, with no idle needed.
        edit.setText("two")
        assertEquals("two", text.value)
        text.value = "three"
        assertEquals("three", edit.text.toString())

        val visible = MutableLiveData(false)
        // 100 is passed as the fade length; a false starting value must leave the view GONE after
        // idling.
        val view = View(activity).shown().apply { bindVisibleFade(activity, visible, 100) }
        idle()
        assertEquals(View.GONE, view.visibility)
        visible.value = true
        idle()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha)

        // Shown again before the fade-out has ended: the view stays shown.
        visible.value = false
        // No looper time passes between the two values, so the fade-out has not finished when true
        // arrives.
        visible.value = true
        idle()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha)
    }

    @Test
    fun gradientLongClickAndPressEffect() {
        val label = TextView(activity).apply {
            text = "Gradient"
            applyGradient(android.R.color.black, android.R.color.white)
        }
        // The label is never attached; the check only needs the paint's shader to be a
        // LinearGradient.
        assertTrue(label.paint.shader is LinearGradient)

        val view = View(activity).shown()
        // The handler's return value becomes performLongClick's result, and the second onLongClick
        // below replaces this one.
        view.onLongClick { false }
        assertEquals(false, view.performLongClick())
        view.onLongClick { true }
        assertEquals(true, view.performLongClick())

        // 0.5 is the pressed scale: ACTION_DOWN shrinks scaleX to 0.5, and after ACTION_UP and
        // idling scaleY is back to 1.
        view.enableEffect(0.5f)
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        assertEquals(0.5f, view.scaleX)
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        assertEquals(1f, view.scaleY)
    }
}

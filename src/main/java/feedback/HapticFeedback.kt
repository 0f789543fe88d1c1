/*
 * Vibrates once, for the given time, at the default strength.
 */
package feedback

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class HapticFeedback(private val context: Context) {
    fun vibrate(milliseconds: Long) {
        // With no vibrator service or no vibrator hardware, it returns without vibrating.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}

/*
 * Turns a step count from a start index into a visible item index, and an input into an offset,
 * either clamped at the ends or wrapped around. The create function picks the variant from a mode
 * string. Both variants return -1 from forward and backward lookups when count is not positive.
 */
package app.carousel

import android.util.DisplayMetrics
import android.util.Log
import app.testing.Logger
import app.util.dpToPx
import logging.LogLevel
import kotlin.math.max
import kotlin.math.min

sealed class OverflowMode(protected val size: Int) {
  /**
   * Returns a visible index based on forward condition
   */
  abstract fun forwardIndex(index: Int): Int

  /**
   * Returns a visible index offset based on exceed offset
   */
  abstract fun offsetIndex(index: Int): Int

  /**
   * Returns a visible index based on backward condition
   */
  abstract fun backwardIndex(index: Int): Int

  class ClampOverflow(
    private val startIndex: Int,
    private val count: Int,
    private val span: Int,
    private val offset: Int,
    private val displayMetrics: DisplayMetrics
  ) : OverflowMode(count) {
    override fun forwardIndex(index: Int): Int {
      // Caps at the last item: startIndex 3, count 5, index 4 gives min(7, 4) = 4.
      return if (size <= 0) -1 else min(startIndex + index, count - 1)
    }

    override fun offsetIndex(index: Int): Int {
      // Adds index, after passing it through dpToPx, to offset, then keeps the result within
      // 0..span.
      return min(max(0, offset + index.dpToPx(displayMetrics)), span)
    }

    override fun backwardIndex(index: Int): Int {
      // Floors at 0, so stepping back past the first item stays on it.
      return if (size <= 0) -1 else max(0, startIndex - index)
    }
  }

  class RingOverflow(
    private val startIndex: Int,
    private val count: Int,
    private val span: Int,
    private val offset: Int,
    private val displayMetrics: DisplayMetrics
  ) : OverflowMode(count) {
    override fun forwardIndex(index: Int): Int {
      // Wraps past the end: startIndex 3, count 5, index 4 gives 7 % 5 = 2.
      return if (size <= 0) -1 else (startIndex + index) % count
    }

    override fun offsetIndex(index: Int): Int {
      val position = (offset + index.dpToPx(displayMetrics)) % span
      // The % operator can give a negative remainder, so one span is added: -20 with span 100
      // becomes 80.
      return if (position < 0) position + span else position
    }

    override fun backwardIndex(index: Int): Int {
      // mod keeps the result non-negative: (3 - 4).mod(5) is 4.
      return if (size <= 0) -1 else (startIndex - index).mod(count)
    }
  }

  companion object {
    fun create(
      mode: String?,
      startIndex: Int,
      count: Int,
      span: Int,
      offset: Int,
      displayMetrics: DisplayMetrics
    ): OverflowMode {
      return when (mode) {
        "ring" -> {
          RingOverflow(startIndex, count, span, offset, displayMetrics)
        }

        "clamp", null -> {
          ClampOverflow(startIndex, count, span, offset, displayMetrics)
        }

        else -> {
          // An unknown mode logs a warning only when WARN is loggable, then falls back to clamping
          // like null.
          if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.log(Log.WARN, "OverflowMode", "Unsupported overflow $mode")
          }
          ClampOverflow(startIndex, count, span, offset, displayMetrics)
        }
      }
    }
  }
}

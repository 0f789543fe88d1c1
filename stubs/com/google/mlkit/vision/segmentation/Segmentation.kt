// Stand-in for ML Kit selfie segmentation (not served by a registry here). Instead of a neural
// model, the foreground confidence of a pixel is how far its colour lies from the colour of the
// image's corners (taken as background): 0 there, rising to 1 for clearly different pixels.
// Results reach the listeners on the main looper, as ML Kit's tasks do.
package com.google.mlkit.vision.segmentation

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.min

class SegmentationMask(val buffer: ByteBuffer, val width: Int, val height: Int)

class SegmentationTask<T> internal constructor(private val result: () -> T) {
    private val handler = Handler(Looper.getMainLooper())

    fun addOnSuccessListener(listener: (T) -> Unit): SegmentationTask<T> {
        handler.post { runCatching(result).onSuccess(listener) }
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): SegmentationTask<T> {
        handler.post { runCatching(result).onFailure { listener(it as? Exception ?: RuntimeException(it)) } }
        return this
    }
}

class Segmenter internal constructor(val options: SelfieSegmenterOptions) {
    fun process(image: InputImage): SegmentationTask<SegmentationMask> = SegmentationTask { segment(image) }

    private fun segment(image: InputImage): SegmentationMask {
        val bitmap = image.bitmap
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val corners = intArrayOf(pixels[0], pixels[width - 1], pixels[(height - 1) * width], pixels[height * width - 1])
        val buffer = ByteBuffer.allocate(width * height * 4)
        for (pixel in pixels) {
            val distance = corners.minOf { colourDistance(it, pixel) }
            buffer.putFloat(min(1f, distance / 96f))
        }
        buffer.rewind()
        return SegmentationMask(buffer, width, height)
    }

    private fun colourDistance(a: Int, b: Int): Float =
        (abs(Color.red(a) - Color.red(b)) + abs(Color.green(a) - Color.green(b)) +
            abs(Color.blue(a) - Color.blue(b)) + abs(Color.alpha(a) - Color.alpha(b))).toFloat()
}

object Segmentation {
    @JvmStatic
    fun getClient(options: SelfieSegmenterOptions) = Segmenter(options)
}

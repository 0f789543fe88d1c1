/*
 * Cuts the background out of a bitmap using ML Kit selfie segmentation. removeBackground hands the
 * bitmap to the segmenter. On success, applyMask turns the returned confidence buffer into an
 * alpha bitmap, blurs it, erases the source wherever that mask is opaque, and passes the result to
 * the caller's callback. On failure the error is logged and the unchanged bitmap goes back through
 * the same callback, so each request answers once either way.
 */
package app.textsticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import logging.AppLogger
import app.result.Wrapped
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer

class ForegroundMaskProcessor(private val context: Context) {

    private val segmenter = Segmentation.getClient(
        SelfieSegmenterOptions.Builder()
            .setDetectorMode(2)
            .build()
    )

    /**
     * Returns a new ARGB_8888 copy of src with the blurred mask punched out. DST_OUT keeps the
     * already drawn src only where the mask is transparent: mask alpha 255 clears a pixel fully,
     * and alpha 51 leaves about 80% of it. The mask is drawn at the origin without scaling.
     */
    private fun subtractMask(src: Bitmap, mask: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val blurredMask = blurBitmap(mask)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(src, 0.0f, 0.0f, null)
        canvas.drawBitmap(blurredMask, 0.0f, 0.0f, paint)
        paint.xfermode = null
        return output
    }

    /**
     * Reads one float per pixel from the buffer in row-major order, so the buffer must hold at
     * least width*height floats from its current position.
     */
    private fun maskToBitmap(buffer: ByteBuffer, width: Int, height: Int): Bitmap {
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // A confidence of 0.8 gives alpha (1.0 - 0.8) * 255 = 51 after truncation, while 1.0
            // gives alpha 0 and that pixel is kept whole.
            for (x in 0 until width) {
                // Low foreground confidence becomes opaque, so it is cut out later
                pixels[(y * width) + x] =
                    Color.argb(((1.0 - buffer.float) * 255.0).toInt(), 0, 0, 0)
            }
        }
        // Rewinds so that any later reader of the mask buffer starts from the beginning again.
        buffer.rewind()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * Blurs a copy of input with a 5-pixel Gaussian radius to soften the cut-out edge; a new
     * RenderScript context is created and destroyed on every call.
     */
    private fun blurBitmap(input: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val inAlloc = Allocation.createFromBitmap(rs, input)
        val outAlloc = Allocation.createFromBitmap(rs, output)
        blur.setRadius(5f)
        blur.setInput(inAlloc)
        blur.forEach(outAlloc)
        // The blur writes into outAlloc, so the pixels must be copied back into output before the
        // context is destroyed.
        outAlloc.copyTo(output)
        rs.destroy()
        return output
    }

    private fun applyMask(
        src: Bitmap,
        callback: (Wrapped<Bitmap>) -> Unit,
        mask: SegmentationMask
    ) {
        val buffer = mask.buffer
        val maskAsBitmap =
            maskToBitmap(buffer, mask.width, mask.height)
        val fg = subtractMask(src, maskAsBitmap)
        callback.invoke(Wrapped.of(fg))
    }

    fun removeBackground(bitmap: Bitmap, callback: (Wrapped<Bitmap>) -> Unit) {
        // Rotation 0 means the bitmap is treated as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        segmenter.process(image)
            .addOnSuccessListener { mask -> applyMask(bitmap, callback, mask) }
            .addOnFailureListener {
                AppLogger.logError(it)
                // The caller still gets an answer: the picture as it is, without the cut-out.
                callback.invoke(Wrapped.of(bitmap))
            }
    }
}

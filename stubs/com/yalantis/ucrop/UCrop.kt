// Stand-in for the uCrop crop screen (not served by a registry here). It shows no crop frame: its
// activity reads the source image, scales it down to the maximum result size, writes it to the
// destination in the requested format and quality, and returns the destination as uCrop does.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.min

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var options = Options()

    fun withOptions(options: Options) = apply { this.options = options }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtras(options.bundle)

    class Options {
        val bundle = Bundle()

        // The activity here never reads these three colours; uCrop applies them to its screen.
        fun setToolbarColor(color: Int) = bundle.putInt("toolbar_color", color)
        fun setStatusBarColor(color: Int) = bundle.putInt("status_bar_color", color)
        fun setRootViewBackgroundColor(color: Int) = bundle.putInt("root_background_color", color)
        fun withMaxResultSize(width: Int, height: Int) {
            bundle.putInt(EXTRA_MAX_WIDTH, width)
            bundle.putInt(EXTRA_MAX_HEIGHT, height)
        }
        fun setCompressionQuality(quality: Int) = bundle.putInt(EXTRA_QUALITY, quality)
        fun setCompressionFormat(format: Bitmap.CompressFormat) = bundle.putString(EXTRA_FORMAT, format.name)
    }

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY"
        const val EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality"
        const val EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

class UCropActivity : Activity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        val bitmap = source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (bitmap == null || destination == null) {
            // An unreadable source or a missing destination gives RESULT_CANCELED here, where
            // uCrop returns UCrop.RESULT_ERROR with the error in the result intent.
            setResult(RESULT_CANCELED)
        } else {
            val maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, bitmap.width)
            val maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, bitmap.height)
            val scale = min(1f, min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height))
            val result = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            // With no format set this stub writes PNG; uCrop defaults to JPEG.
            val format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(UCrop.EXTRA_FORMAT) ?: Bitmap.CompressFormat.PNG.name)
            contentResolver.openOutputStream(destination)?.use { result.compress(format, intent.getIntExtra(UCrop.EXTRA_QUALITY, 90), it) }
            // Only the output URI goes back here; uCrop also adds the result's width, height and
            // aspect ratio.
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        }
        finish()
    }
}

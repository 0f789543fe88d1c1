/*
 * Launches RootActivity as Android would, runs the pending main-looper work and draws the window's
 * decor view to a bitmap. That bitmap is written as a PNG under target/screenshots and its
 * absolute path is printed.
 */
package example

import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.drawToBitmap
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sticker.feature.root.RootActivity

/** The README's start: launches the app as Android would and writes its screen to a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Runs the work posted during setup so the drawn screen shows its settled state.
        shadowOf(Looper.getMainLooper()).idle()
        // The path is relative to the process's working directory, and mkdirs creates the folder
        // if it is missing.
        val png = File("target/screenshots/main_screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }
}

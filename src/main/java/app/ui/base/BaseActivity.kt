/*
 * Base activity that creates its view binding in onCreate, passes it to initViews and then uses
 * its root as the content view.
 */
package app.ui.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
  private var _binding: VB? = null
  /**
   * Throws if read before onCreate assigns _binding.
   */
  protected val binding get() = _binding!!

  @Suppress("DEPRECATION")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Use a black status bar below API 23
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      window.statusBarColor = Color.BLACK
    }

    _binding = createBinding()
    // Runs before setContentView, so views are set up before the root is attached.
    initViews(binding)
    setContentView(binding.root)
  }

  protected abstract fun createBinding(): VB

  protected abstract fun initViews(binding: ViewBinding)
}

/*
 * Base view model that starts coroutines in viewModelScope, so they are cancelled when the view
 * model is cleared.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class LifecycleScopedViewModel : ViewModel() {
  protected fun launchWithScope(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
    block()
  }
}

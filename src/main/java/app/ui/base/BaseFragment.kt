/*
 * Base fragment that holds a view binding only from onCreateView until onDestroyView. It also
 * launches coroutines in the view lifecycle's scope, so they are cancelled when the view is
 * destroyed. onCreateView stores the binding and calls setupViews before returning the root.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
  private var _binding: VB? = null
  protected val binding get() = _binding!!

  /**
   * Reads viewLifecycleOwner when called, so it needs a created view.
   */
  protected fun launchWhenViewCreated(block: suspend CoroutineScope.() -> Unit): Job = viewLifecycleOwner.lifecycleScope.launch {
    block()
  }

  /**
   * Passes each event of [vm] to [listener] while the view is at least started.
   */
  fun collectState(vm: EventViewModel, listener: StickerEventListener): Job {
    // Collection pauses below STARTED and resumes on return; the returned Job lets callers stop it
    // early.
    return vm.eventFlow
      .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
      .onEach { listener.onEvent(it) }
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = createBinding(inflater, container).also { _binding = it; setupViews(it) }.root

  override fun onDestroyView() {
    // Cleared on view destruction; binding throws if read after this.
    _binding = null
    super.onDestroyView()
  }

  protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
  protected abstract fun setupViews(binding: VB)
}

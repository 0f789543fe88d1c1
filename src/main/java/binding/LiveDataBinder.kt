/*
 * Forwards each LiveData value to a block while the owner's lifecycle allows it.
 */
package binding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

object LiveDataBinder {
    fun <T> observe(ld: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) = ld.observe(owner) { block(it) }
}

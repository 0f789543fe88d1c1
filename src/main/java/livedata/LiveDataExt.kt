/*
 * A shortcut that observes a LiveData through LiveDataBinder, bound to an owner's lifecycle.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import binding.LiveDataBinder

fun <T> LiveData<T>.bindTo(owner: LifecycleOwner, block: (T) -> Unit) = LiveDataBinder.observe(this, owner, block)

package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes [owner]-bound; a null value counts as false. */
fun LiveData<Boolean>.observeBoolean(owner: LifecycleOwner, block: (Boolean) -> Unit) =
    observe(owner) { block(it == true) }

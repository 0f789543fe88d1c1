/*
 * Stops observing a lifecycle as soon as it reports ON_CREATE.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Watches the owner's creation once, then stops observing. */
internal class Recreator(private val owner: SavedStateOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events before ON_CREATE are ignored; after removal, no later event reaches this
        // observer.
        if (event == Lifecycle.Event.ON_CREATE) source.lifecycle.removeObserver(this)
    }
}

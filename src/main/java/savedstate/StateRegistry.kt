package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** Keeps the state restored for an owner and writes it back on save. */
class StateRegistry {
    private var attached = false
    private var restoredState: Bundle? = null

    val isRestored get() = restoredState != null

    fun attach(lifecycle: Lifecycle) {
        check(!attached) { "StateRegistry was already attached." }
        attached = true
    }

    fun restore(savedState: Bundle?) {
        check(attached) { "restore needs an attached StateRegistry" }
        restoredState = savedState?.getBundle(KEY) ?: Bundle()
    }

    /** The state restored under [key], once; later reads give null. */
    fun consumeRestoredStateForKey(key: String): Bundle? =
        restoredState?.getBundle(key)?.also { restoredState?.remove(key) }

    fun save(outBundle: Bundle) {
        outBundle.putBundle(KEY, Bundle(restoredState ?: Bundle()))
    }

    private companion object {
        const val KEY = "savedstate.StateRegistry.key"
    }
}

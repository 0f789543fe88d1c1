package p2

import androidx.fragment.app.Fragment

/** A screen: what the navigator shows in its container. */
abstract class g_2 {
    open val screenKey: String get() = javaClass.name

    abstract fun createFragment(): Fragment
}

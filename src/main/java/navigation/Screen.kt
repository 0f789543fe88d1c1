package navigation

import androidx.fragment.app.Fragment

/** A screen: what the navigator shows in its container. */
abstract class Screen {
    open val screenKey: String get() = javaClass.name

    abstract fun createFragment(): Fragment
}

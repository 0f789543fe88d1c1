package navigation

import androidx.fragment.app.FragmentActivity

/** Carries out navigation commands as fragment transactions in the activity's container. */
open class Navigator(private val activity: FragmentActivity, private val containerId: Int) {
    private val fragmentManager get() = activity.supportFragmentManager

    /** Goes back [count] screens; with fewer screens behind the current one, the activity finishes. */
    open fun back(count: Int) {
        if (count > fragmentManager.backStackEntryCount) {
            activity.finish()
            return
        }
        repeat(count) { fragmentManager.popBackStack() }
    }

    /** Replaces the whole chain of screens with [screens], the last one shown. */
    open fun newRootChain(screens: List<out Screen>) {
        fragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        screens.forEachIndexed { index, screen ->
            if (index == 0) {
                fragmentManager.beginTransaction().replace(containerId, screen.createFragment(), screen.screenKey).commitNow()
            } else {
                forward(screen)
            }
        }
    }

    /** Opens [screen] on top of the current one. */
    open fun forward(screen: Screen) {
        fragmentManager.beginTransaction()
            .replace(containerId, screen.createFragment(), screen.screenKey)
            .addToBackStack(screen.screenKey)
            .commit()
        fragmentManager.executePendingTransactions()
    }
}

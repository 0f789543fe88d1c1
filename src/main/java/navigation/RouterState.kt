package navigation

import android.os.Bundle

object RouterState {
    private const val STARTED = "router_started"

    /** Opens [screen] on a fresh start; a restored activity keeps the screens it had. */
    fun start(router: Router, savedState: Bundle?, screen: Screen) {
        if (savedState?.getBoolean(STARTED) != true) router.newRootScreen(screen)
    }

    fun save(router: Router, outState: Bundle) = outState.putBoolean(STARTED, true)
}

package q2

import android.os.Bundle
import p2.Router
import p2.g_2

object d_2 {
    private const val STARTED = "router_started"

    /** Opens [screen] on a fresh start; a restored activity keeps the screens it had. */
    fun a(router: Router, savedState: Bundle?, screen: g_2) {
        if (savedState?.getBoolean(STARTED) != true) router.newRootScreen(screen)
    }

    fun f(router: Router, outState: Bundle) = outState.putBoolean(STARTED, true)
}

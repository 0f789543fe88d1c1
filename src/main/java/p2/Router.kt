package p2

import q2.c_2

/**
 * Takes navigation commands and hands them to the navigator attached with [c]; commands given
 * while no navigator is attached wait and run, in order, once one is.
 */
class Router {
    private var navigator: c_2? = null
    private val pending = ArrayDeque<(c_2) -> Unit>()

    fun c(navigator: c_2?) {
        this.navigator = navigator
        while (navigator != null && pending.isNotEmpty()) pending.removeFirst()(navigator)
    }

    private fun execute(command: (c_2) -> Unit) {
        navigator?.let(command) ?: pending.addLast(command)
    }

    fun navigateTo(screen: g_2) = execute { it.f(screen) }

    fun newRootScreen(screen: g_2) = execute { it.e(listOf(screen)) }

    fun back() = execute { it.d(1) }

    fun exit() = execute { it.d(Int.MAX_VALUE) }
}

package navigation

/**
 * Takes navigation commands and hands them to the navigator attached with [setNavigator]; commands
 * given while no navigator is attached wait and run, in order, once one is.
 */
class Router {
    private var navigator: Navigator? = null
    private val pending = ArrayDeque<(Navigator) -> Unit>()

    fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
        while (navigator != null && pending.isNotEmpty()) pending.removeFirst()(navigator)
    }

    private fun execute(command: (Navigator) -> Unit) {
        navigator?.let(command) ?: pending.addLast(command)
    }

    fun navigateTo(screen: Screen) = execute { it.forward(screen) }

    fun newRootScreen(screen: Screen) = execute { it.newRootChain(listOf(screen)) }

    fun back() = execute { it.back(1) }

    fun exit() = execute { it.back(Int.MAX_VALUE) }
}

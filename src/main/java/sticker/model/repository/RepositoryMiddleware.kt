/*
 * Passes repository events such as login, logout and bookmark counts to subscribers through one
 * shared state flow, running emits and collectors in the given scope.
 */
package sticker.model.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RepositoryMiddleware(
    private val externalScope: CoroutineScope
) {

    /**
     * Starts as null, and subscribers skip null. It keeps only the latest event, so a new
     * subscriber receives the last one, and repeating an equal event delivers nothing.
     */
    private val _event = MutableStateFlow<MiddlewareEvent?>(null)

    fun emit(event: MiddlewareEvent) {
        externalScope.launch {
            _event.emit(event)
        }
    }

    /**
     * The returned Job keeps collecting until it is cancelled.
     */
    fun subscribe(handler: suspend (MiddlewareEvent) -> Unit): Job {
        return externalScope.launch {
            _event.collect {
                if (it != null) {
                    handler(it)
                }
            }
        }
    }
    sealed class MiddlewareEvent {
        object Logout : MiddlewareEvent()

        object Login : MiddlewareEvent()

        data class BookmarkCount(val count: Long) : MiddlewareEvent()
    }
}

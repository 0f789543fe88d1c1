/*
 * Queues one-off events in a buffered channel and exposes them as a flow, where each event reaches
 * only one collector.
 */
package app.ui.base

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

open class EventViewModel : LifecycleScopedViewModel() {
  private val events = Channel<Event>(Channel.BUFFERED)
  val eventFlow: Flow<Event> = events.receiveAsFlow()

  /**
   * A full buffer suspends this launched coroutine, not the caller.
   */
  protected fun sendEvent(event: Event): Job = launchWithScope {
    events.send(event)
  }

  interface Event
}

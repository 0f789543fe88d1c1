package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Controls the [StateRegistry] of an owner and allows performing calls into it
 */
class SavedStateController private constructor(
  private val owner: SavedStateOwner
) {
  companion object {
    @JvmStatic
    fun create(owner: SavedStateOwner): SavedStateController = SavedStateController(owner)
  }

  private val registry: StateRegistry = StateRegistry()
  private var restored: Boolean = false

  /**
   * Returns the [StateRegistry] instance owned by this `SavedStateController`
   */
  val savedStateRegistry: StateRegistry
    get() = registry

  /**
   * Adds a [Recreator] observer to the owner's lifecycle and attaches the registry to it.
   * Must be called while the lifecycle is still [Lifecycle.State.INITIALIZED].
   */
  fun performAttach() {
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
      throw IllegalStateException(
        "Restarter must be created only during owner's initialization stage"
      )
    }
    lifecycle.addObserver(Recreator(owner))
    registry.attach(lifecycle)
    // The flag is set by attaching, not by restoring; it only stops performRestore from attaching
    // a second time.
    restored = true
  }

  /**
   * Restores the registry from [savedState], attaching it first if needed.
   *
   * @param savedState The bundle filled by [performSave]
   *
   * @throws [IllegalStateException] If called when the owner's
   * [Lifecycle] is in a state [Lifecycle.State.STARTED] or higher.
   */
  fun performRestore(savedState: Bundle?) {
    // When attach has not happened yet, restoring attaches here, so it also requires the
    // INITIALIZED state and throws otherwise.
    if (!restored) {
      performAttach()
    }
    val lifecycle = owner.lifecycle
    // CREATED is still allowed; STARTED or any later state is rejected.
    check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      ("performRestore cannot be called when owner is ${lifecycle.currentState}")
    }
    registry.restore(savedState)
  }

  /**
   * Save the state of the attached [StateRegistry]
   *
   * @param outBundle Bundle to store the saved state
   */
  fun performSave(outBundle: Bundle) {
    registry.save(outBundle)
  }
}

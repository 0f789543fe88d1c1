package savedstate

import android.view.View

/**
 * Contains utility methods for managing SavedStateOwners in the view tree.
 */
abstract class ViewTreeOwner {
  /**
   * The owner is stored as a view tag under ViewTags.ownerTagId; passing null clears it.
   */
  companion object {
    /**
     * Sets the [SavedStateOwner] associated with the given [View]
     *
     * @param view The [View] that receives the state owner
     * @param viewTreeSavedStateOwner The [SavedStateOwner] to associate with this [View]
     */
    @JvmStatic
    operator fun set(
      view: View,
      viewTreeSavedStateOwner: SavedStateOwner?
    ) = view.setTag(ViewTags.ownerTagId, viewTreeSavedStateOwner)
  }
}

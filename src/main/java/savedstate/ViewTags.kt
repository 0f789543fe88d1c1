/*
 * Exposes the id resource view_tree_saved_state_owner under the name ownerTagId.
 */
package savedstate

import app.R

object ViewTags {
    val ownerTagId = R.id.view_tree_saved_state_owner
}

/*
 * Passes a back step to the given Router and returns its result.
 */
package sticker.core

import navigation.Router

object NavigationUtils {
    fun back(router: Router) = router.back()
}

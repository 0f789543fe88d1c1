package sticker.core

import p2.Router

object NavigationUtils {
    fun back(router: Router) = router.back()
}

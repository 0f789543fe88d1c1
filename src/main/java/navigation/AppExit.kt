package navigation

object AppExit {
    /** Leaves the app from its first screen. */
    fun leave(router: Router) = router.exit()
}

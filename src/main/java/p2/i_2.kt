package p2

object i_2 {
    /** Leaves the app from its first screen. */
    fun b(router: Router) = router.exit()
}

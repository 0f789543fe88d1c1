package base

/** A screen that handles the back key itself. */
interface BackHandler {
    fun onBackPressed()
}

package contextmenu

/**
 * Provides context menu related actions.
 * @property position Position of the clicked item
 * @property key Key of the clicked item if available
 * @property selectedState New selected state of [SelectMenuItem], might be null if clicked item is not a [SelectMenuItem]
 */
data class ContextMenuAction(
    private val dialog: ContextMenuDialog,
    val position: Int,
    val key: String?,
    val selectedState: Boolean? = null
)

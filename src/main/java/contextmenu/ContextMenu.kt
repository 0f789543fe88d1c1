package contextmenu

import androidx.fragment.app.FragmentManager

import sticker.ui.menu.ContextMenuItem

/**
 * Shows a context menu with this list of items on a given [FragmentManager].
 * The [listener] callback is called with the position of the clicked item and its key
 * as soon as the item is clicked.
 */
fun List<ContextMenuItem>.show(
    fm: FragmentManager,
    listener: (ContextMenuAction) -> Unit
) = ContextMenuDialog.newInstance(this, listener).show(
    fm,
    "CONTEXT_MENU"
)

/**
 * Runs init on a fresh builder and returns its items in add order.
 */
fun buildMenu(init: MenuBuilder.() -> Unit) = MenuBuilder().apply(init).getItems()

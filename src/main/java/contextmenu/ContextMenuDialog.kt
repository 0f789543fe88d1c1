/*
 * Shows a list of menu items as a vertical list in a dialog and reports clicks to a
 * caller-supplied listener. newInstance puts the items into the fragment arguments and keeps the
 * listener in a field. onCreate reads the items back into list, and onBindingCreated sets up the
 * adapter before building the rows from list. Click and image-text rows dismiss the dialog and
 * then call the listener. Select rows keep the dialog open: they call the listener, store the new
 * state in list and rebuild the rows.
 */
package contextmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BindingDialogFragment

import com.xwray.groupie.GroupieAdapter

import menuitems.ClickItem
import menuitems.DividerItem
import menuitems.HeaderItem
import menuitems.ImageTextItem
import menuitems.SelectItem
import menuitems.StickerPreviewItem

import sticker.ui.menu.ClickMenuItem
import sticker.ui.menu.ContextMenuItem
import sticker.ui.menu.DividerMenuItem
import sticker.ui.menu.HeaderMenuItem
import sticker.ui.menu.ImageTextMenuItem
import sticker.ui.menu.SelectMenuItem
import sticker.ui.menu.StickerPreviewMenuItem

import ui.binding.DialogContextMenuBinding

private const val ITEM_EXTRA = "item_list"

class ContextMenuDialog : BindingDialogFragment<DialogContextMenuBinding>() {

    /**
     * Replaced as a whole on each select click, so the rebuilt rows always reflect the latest
     * selected states.
     */
    private lateinit var list: List<ContextMenuItem>

    /**
     * Held only in this field, not in arguments; the ?.invoke calls skip the callback while it is
     * null.
     */
    private var listener: ((ContextMenuAction) -> Unit)? = null

    /**
     * Each row gets the 0-based index, while callbacks get the 1-based position, so the first item
     * is index 0 and reported as position 1.
     */
    private fun buildMenuItems() = list
        .mapIndexed { index, item ->
            // Index 0-based hence position is incremented.
            val position = index + 1

            // Any item type not matched here maps to null and is dropped by filterNotNull, so it
            // never shows.
            when (item) {
                is HeaderMenuItem -> HeaderItem(index, item)
                is ClickMenuItem -> ClickItem(index, item) { onClickItem(position, item) }
                is SelectMenuItem -> SelectItem(index, item) { onSelectItem(item, position) }
                is DividerMenuItem -> DividerItem(index)
                is ImageTextMenuItem -> ImageTextItem(index, item) {
                    onImageTextItemClick(position, item)
                }
                is StickerPreviewMenuItem -> StickerPreviewItem(index, item)

                else -> null
            }
        }.filterNotNull()

    /**
     * The cast only succeeds after onBindingCreated has installed the GroupieAdapter.
     */
    private fun refreshAdapter() = (requireBinding().recyclerView.adapter as GroupieAdapter).update(buildMenuItems())

    private fun onClickItem(position: Int, item: ContextMenuItem) {
        dismiss()

        listener?.invoke(ContextMenuAction(this, position, item.key))
    }

    private fun onSelectItem(item: ContextMenuItem, position: Int) {
        val selectItem = item as SelectMenuItem
        // A radio item always reports true, even when it is already selected. A non-radio item
        // flips its state, so false becomes true.
        val isSelected = if (selectItem.isRadio) true else !selectItem.isSelected

        listener?.invoke(ContextMenuAction(this, position, selectItem.key, isSelected))

        // Every element equal to the clicked item gets the new state.
        list = list.map {
            if (it == item) {
                selectItem.copy(isSelected = isSelected)
            } else {
                it
            }
        }

        refreshAdapter()
    }

    private fun onImageTextItemClick(position: Int, item: ContextMenuItem) {
        dismiss()
        listener?.invoke(ContextMenuAction(this, position, item.key))
    }

    override fun onBindingCreated(binding: DialogContextMenuBinding) {
        with(binding.recyclerView) {
            adapter = GroupieAdapter()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // With no animator, the rows are not animated when update swaps in the rebuilt list.
            itemAnimator = null
        }

        refreshAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty list when no arguments or items were set, and the dialog then
        // shows no rows.
        list = arguments?.getParcelableArrayList(ITEM_EXTRA) ?: emptyList()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogContextMenuBinding.inflate(
        inflater,
        container,
        false
    )

    companion object {

        fun newInstance(itemList: List<ContextMenuItem>, listener: (ContextMenuAction) -> Unit) =
            ContextMenuDialog().apply {
                arguments = Bundle().apply { putParcelableArrayList(ITEM_EXTRA, ArrayList(itemList)) }
                this.listener = listener
            }
    }
}

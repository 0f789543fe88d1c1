/*
 * Groupie list item that shows one color swatch in a picker. On bind, the swatch's point view is
 * tinted with the color resource and the outer frame by selection state. Taps go through a nested
 * listener to the onClick lambda given at construction. Diffing treats two items as the same
 * content when color and selection match.
 */
package app.picker

import android.view.View
import app.R
import app.adapter.idOf
import app.ui.enableEffect
import app.view.tint
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding.FrameOverlayBinding

class ColorItem(
    private val color: DataColor,
    private val selected: Boolean,
    private val onClick: () -> Unit
) : BindableItem<FrameOverlayBinding>(color.idOf()) {

    // Layout of this item
    override fun getLayout(): Int = R.layout.frame_overlay

    // Same content when color and selection state match
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is ColorItem
            && color == other.color
            && selected == other.selected

    override fun bind(viewBinding: FrameOverlayBinding, position: Int) {
        viewBinding.item.enableEffect(scale = 0.85f)
        // The listener is set again on each bind, which replaces any listener left by an earlier
        // item when views are recycled.
        viewBinding.item.setOnClickListener(ColorClickListener(viewBinding.item, this))

        viewBinding.point.tint(color.res)

        // Each branch sets a tint, so a recycled view never keeps the previous item's selection
        // look.
        if (selected) {
            viewBinding.item.tint(R.color.item_selected)
        } else {
            viewBinding.item.tint(R.color.item_unselected)
        }
    }

    override fun initializeViewBinding(view: View): FrameOverlayBinding = FrameOverlayBinding.bind(view)

    private class ColorClickListener(
        private val frame: View, private val item: ColorItem
    ) : View.OnClickListener {
        // Ignores the tapped view and calls the owning item's callback, so the lambda given at
        // construction decides what a tap does.
        override fun onClick(v: View) {
            item.onClick()
        }
    }
}

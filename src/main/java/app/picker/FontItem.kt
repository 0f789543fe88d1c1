/*
 * Groupie list item that previews one font. On bind, it shows a fixed sample word in the typeface
 * loaded from assets. It picks the frame background and text color by selection state, and sends
 * taps through a nested listener to the onClick lambda. Diffing compares only the font and the
 * selection flag.
 */
package app.picker

import android.view.View
import androidx.core.content.ContextCompat
import app.R
import app.adapter.idOf
import app.ui.enableEffect
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding.FrameTitleBinding

class FontItem(
    private val font: DataFont,
    private val selected: Boolean,
    private val onClick: () -> Unit
) : BindableItem<FrameTitleBinding>(font.idOf()) {

    // Layout of this item
    override fun getLayout(): Int = R.layout.frame_title

    // Same content when font and selection state match
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is FontItem
            && font == other.font
            && selected == other.selected

    override fun bind(viewBinding: FrameTitleBinding, position: Int) {
        val context = viewBinding.root.context

        viewBinding.item.enableEffect(scale = 0.85f)
        viewBinding.item.setOnClickListener(FontClickListener(viewBinding.item, this))

        viewBinding.title.text = "Example"
        // The typeface is read from the asset file on every bind, not cached.
        // Typeface.createFromAsset fails if the file is missing under fonts/.
        viewBinding.title.typeface = font.loadTypeface(context)

        // Background and text color are both set in each branch, so a recycled view shows only
        // this item's state.
        if (selected) {
            viewBinding.item.setBackgroundResource(R.drawable.frame_selected)
            viewBinding.title.setTextColor(ContextCompat.getColor(context, R.color.text_selected))
        } else {
            viewBinding.item.setBackgroundResource(R.drawable.frame_unselected)
            viewBinding.title.setTextColor(ContextCompat.getColor(context, R.color.text_unselected))
        }
    }

    override fun initializeViewBinding(view: View): FrameTitleBinding = FrameTitleBinding.bind(view)

    private class FontClickListener(
        private val frame: View, private val item: FontItem
    ) : View.OnClickListener {
        // Calls the item's stored callback; the clicked view argument is not used.
        override fun onClick(v: View) {
            item.onClick()
        }
    }
}

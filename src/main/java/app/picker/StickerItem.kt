/*
 * Groupie list item that shows a sticker's image and its emoji text. On bind, a tap is routed
 * through a nested listener to onClick, and a long press goes to onLongClick. Diffing compares
 * only the sticker, so items with equal stickers count as unchanged.
 */
package app.picker

import android.view.View
import app.R
import app.adapter.idOf
import app.ui.enableEffect
import app.ui.onLongClick
import sticker.model.entity.Sticker
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding.TextImageFrameBinding

class StickerItem(
    private val sticker: Sticker,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit
) : BindableItem<TextImageFrameBinding>(sticker.idOf()) {

    // Layout of this item
    override fun getLayout(): Int = R.layout.text_image_frame

    // Same content when the sticker matches
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is StickerItem && sticker == other.sticker

    override fun bind(binding: TextImageFrameBinding, position: Int) {
        // The image is loaded from the sticker's uri on every bind.
        binding.image.setImageURI(sticker.uri)
        binding.text.text = sticker.emoji

        binding.frame.enableEffect()
        // Listeners are set again on each bind, so a recycled frame calls this item's callbacks
        // rather than a previous item's.
        binding.frame.setOnClickListener(StickerClickListener(binding.frame, this))
        binding.frame.onLongClick {
            onLongClick()
            // The lambda returns true after running the long-press callback.
            true
        }
    }

    override fun initializeViewBinding(view: View): TextImageFrameBinding = TextImageFrameBinding.bind(view)

    private class StickerClickListener(
        private val frame: View, private val item: StickerItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            item.onClick()
        }
    }
}

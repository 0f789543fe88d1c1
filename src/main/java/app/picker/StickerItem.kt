package app.picker

import android.view.View
import app.R
import app.adapter.idOf
import app.ui.enableEffect
import app.ui.longClick
import sticker.model.entity.Sticker
import t5.i_2
import u5.a_2
import ui.binding.TextImageFrameBinding

class StickerItem(
    private val sticker: Sticker,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit
) : a_2<TextImageFrameBinding>(sticker.idOf()) {

    // Layout of this item
    override fun h(): Int = R.layout.text_image_frame

    // Same content when the sticker matches
    override fun k(other: i_2): Boolean =
        other is StickerItem && sticker == other.sticker

    override fun s(binding: TextImageFrameBinding, position: Int) {
        binding.image.setImageURI(sticker.uri)
        binding.text.text = sticker.emoji

        binding.frame.enableEffect()
        // The listener is replaced on each bind, so taps reach the sticker now bound.
        binding.frame.setOnClickListener(StickerClickListener(binding.frame, this))
        // Returning true consumes the long press, so the click listener does not also fire.
        binding.frame.longClick {
            onLongClick()
            true
        }
    }

    override fun w(view: View): TextImageFrameBinding = TextImageFrameBinding.bind(view)

    private class StickerClickListener(
        private val frame: View, private val item: StickerItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            item.onClick()
        }
    }
}

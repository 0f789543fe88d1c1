/*
 * Groupie rows for each kind of context-menu entry: header, clickable item, radio or checkbox
 * choice, divider, image with text, and sticker preview. Each row uses its index as its id and
 * binds one menu-model object into its layout's views; texts are StringPacks resolved against the
 * row's context. The clickable kinds receive an onClick and call it only when the model reports
 * the item as enabled, checked at the moment of the click.
 */
package menuitems

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import app.R
import com.xwray.groupie.viewbinding.BindableItem
import sticker.ui.menu.ClickMenuItem
import sticker.ui.menu.HeaderMenuItem
import sticker.ui.menu.ImageTextMenuItem
import sticker.ui.menu.SelectMenuItem
import sticker.ui.menu.StickerPreviewMenuItem
import ui.binding.CheckRadioBinding
import ui.binding.FrameImageBinding
import ui.binding.FrameTextBinding
import ui.binding.ImageTextConstraintBinding
import ui.binding.ImageTitleBinding
import ui.binding.RootOnlyBinding

/**
 * The index becomes the item id, so two rows given the same index within one menu share an id.
 */
class HeaderItem(index: Int, private val item: HeaderMenuItem) : BindableItem<FrameTextBinding>(index.toLong()) {
    override fun getLayout() = R.layout.frame_text
    override fun initializeViewBinding(view: View) = FrameTextBinding.bind(view)
    override fun bind(viewBinding: FrameTextBinding, position: Int) {
        viewBinding.text.text = item.text.get(viewBinding.root.context)
    }
}

class ClickItem(index: Int, private val item: ClickMenuItem, private val onClick: () -> Unit) :
    BindableItem<ImageTitleBinding>(index.toLong()) {
    override fun getLayout() = R.layout.image_title
    override fun initializeViewBinding(view: View) = ImageTitleBinding.bind(view)
    override fun bind(viewBinding: ImageTitleBinding, position: Int) {
        viewBinding.text.text = item.text.get(viewBinding.root.context)
        // With no icon, the resource is 0, which leaves the image empty.
        viewBinding.image.setImageResource(item.iconRes?.resId ?: 0)
        // The root's enabled state only changes the look; the listener checks the model itself, so
        // a disabled row never calls onClick.
        viewBinding.root.isEnabled = item.isEnabled
        viewBinding.root.setOnClickListener { if (item.isEnabled) onClick() }
    }
}

class SelectItem(index: Int, private val item: SelectMenuItem, private val onClick: () -> Unit) :
    BindableItem<CheckRadioBinding>(index.toLong()) {
    override fun getLayout() = R.layout.check_radio
    override fun initializeViewBinding(view: View) = CheckRadioBinding.bind(view)
    override fun bind(viewBinding: CheckRadioBinding, position: Int) {
        viewBinding.text.text = item.text.get(viewBinding.root.context)
        viewBinding.image.setImageResource(item.iconRes?.resId ?: 0)
        viewBinding.radio.isVisible = item.isRadio
        // Exactly one of the radio and the checkbox is visible, and both get isSelected, so
        // whichever is shown reflects the selection.
        viewBinding.checkbox.isVisible = !item.isRadio
        viewBinding.radio.isChecked = item.isSelected
        viewBinding.checkbox.isChecked = item.isSelected
        // The listener sits on the inner layout, and the views are never disabled; the enabled
        // check happens only at click time.
        viewBinding.layout.setOnClickListener { if (item.isEnabled) onClick() }
    }
}

class DividerItem(index: Int) : BindableItem<RootOnlyBinding>(index.toLong()) {
    override fun getLayout() = R.layout.root_only
    override fun initializeViewBinding(view: View) = RootOnlyBinding.bind(view)
    /**
     * There is no data to bind.
     */
    override fun bind(viewBinding: RootOnlyBinding, position: Int) = Unit
}

class ImageTextItem(index: Int, private val item: ImageTextMenuItem, private val onClick: () -> Unit) :
    BindableItem<ImageTextConstraintBinding>(index.toLong()) {
    override fun getLayout() = R.layout.image_text_constraint
    override fun initializeViewBinding(view: View) = ImageTextConstraintBinding.bind(view)
    override fun bind(viewBinding: ImageTextConstraintBinding, position: Int) {
        viewBinding.text.text = item.text.get(viewBinding.root.context)
        // The image address is parsed as a Uri and loaded by the ImageView itself.
        viewBinding.image.setImageURI(Uri.parse(item.imageUrl))
        viewBinding.layout.setOnClickListener { if (item.isEnabled) onClick() }
    }
}

class StickerPreviewItem(index: Int, private val item: StickerPreviewMenuItem) : BindableItem<FrameImageBinding>(index.toLong()) {
    override fun getLayout() = R.layout.frame_image
    override fun initializeViewBinding(view: View) = FrameImageBinding.bind(view)
    override fun bind(viewBinding: FrameImageBinding, position: Int) {
        // Shows the sticker from its Uri; this row has no click action.
        viewBinding.image.setImageURI(item.uri)
    }
}

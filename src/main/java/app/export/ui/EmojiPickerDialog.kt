package app.export.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getContextColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import res.EmojiArrays
import res.LayoutIds
import res.ViewIds

/**
 * Simple emoji picker bottom sheet dialog.
 *
 * Displays a grid list of emojis and notifies the listener with the
 * emoji string when the user selects one.
 */
class EmojiPickerDialog : BottomSheetDialogFragment() {

    interface OnEmojiSelectedListener {
        fun onEmojiSelected(emoji: String)
    }

    private var listener: OnEmojiSelectedListener? = null
    /**
     * lazy defers requireContext until first use, which setupDialog forces via
     * setItemViewCacheSize.
     */
    private val emojis: List<String> by lazy { loadEmojis(this) }

    private fun loadEmojis(picker: EmojiPickerDialog): List<String> {
        return readEmojis(picker.requireContext())
    }

    /** Fluent API to set the selection listener. */
    fun withListener(listener: OnEmojiSelectedListener): EmojiPickerDialog {
        this.listener = listener
        return this
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Set contentView to bottom sheet layout
        val view = View.inflate(context, LayoutIds.emoji_sheet, null)
        dialog.setContentView(view)

        // Dismiss the dialog when the bottom sheet gets hidden
        val bottomSheet = view.parent as View
        // The cast throws unless the sheet's parent is laid out in a CoordinatorLayout.
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        // Make the bottom sheet background transparent
        (view.parent as View).setBackgroundColor(
            getContextColor(android.R.color.transparent, requireContext())
        )

        // Initialize RecyclerView
        val gridView = view.requireViewById<RecyclerView>(ViewIds.grid_emoji)
        // Five emojis per row.
        gridView.layoutManager = GridLayoutManager(activity, 5)
        gridView.adapter = EmojiAdapter()
        gridView.setHasFixedSize(true)
        // The cache holds as many views as there are emojis, so created item views are kept rather
        // than rebound while scrolling.
        gridView.setItemViewCacheSize(emojis.size)
    }

    // Handle BottomSheet events
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A sheet swiped hidden would otherwise leave the fragment showing nothing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    // Adapter for emoji RecyclerView
    inner class EmojiAdapter : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            EmojiViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.emoji_list_item, parent, false)
            )

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.emojiText.text = emojis[position]
        }

        override fun getItemCount() = emojis.size

        inner class EmojiViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val emojiText: TextView = itemView.requireViewById(ViewIds.emoji_text)

            init {
                itemView.setOnClickListener { view ->
                    onItemClick(view)
                }
            }

            // Click Listener to detect RecyclerView item clicks
            private fun onItemClick(view: View?) {
                // The dialog closes even when no listener is set.
                listener?.onEmojiSelected(emojis[layoutPosition])
                dismiss()
            }
        }
    }

    companion object {

        /** Parses an emoji code (two-character prefix followed by a hex code point) into its characters. */
        private fun parseEmoji(emojiString: String): String {
            var emoji = ""
            try {
                val startString = emojiString.substring(2)
                val emojiChar = Character.toChars(startString.toInt(16))
                emoji = String(emojiChar)
            } catch (e: NumberFormatException) {
                // Format error — return empty emoji.
            }
            // Malformed hex yields "", which still occupies a grid cell.
            return emoji
        }

        fun readEmojis(context: Context): ArrayList<String> {
            val emojis = ArrayList<String>()
            val emojiRawArray = context.resources.getStringArray(EmojiArrays.emojis)
            for (emojiText in emojiRawArray) {
                // Entries keep the resource array order, so grid positions match array indices.
                emojis.add(parseEmoji(emojiText))
            }
            return emojis
        }
    }
}

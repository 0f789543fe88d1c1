package editor

import android.content.Context
import android.graphics.Bitmap
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * The sticker canvas: images and texts added onto a [PhotoEditorView] through the photo-editor
 * library, with the undo and redo state that the toolbar shows.
 */
class PhotoEditor private constructor(private val editor: ja.burhanrashid52.photoeditor.PhotoEditor) {
    private var added = 0
    private var undone = 0
    private var saving = false

    fun addImage(bitmap: Bitmap) {
        editor.addImage(bitmap)
        onAdded()
    }

    fun addText(text: String, style: TextConfigUtils) {
        editor.addText(text, style.builder)
        onAdded()
    }

    private fun onAdded() {
        added++
        undone = 0
    }

    fun undo() {
        if (added == 0) return
        editor.undo()
        added--
        undone++
    }

    fun redo() {
        if (undone == 0) return
        editor.redo()
        undone--
        added++
    }

    fun isUndoEmpty() = added == 0

    fun isRedoEmpty() = undone == 0

    fun isSaving() = saving

    /** Marks a save as running and hides the selection frames, so the drawn view holds only the sticker. */
    fun startSaving() {
        saving = true
        editor.clearHelperBox()
    }

    class Builder(context: Context, view: PhotoEditorView) {
        private val builder = ja.burhanrashid52.photoeditor.PhotoEditor.Builder(context, view)

        fun setPinchTextScalable(scalable: Boolean) = apply { builder.setPinchTextScalable(scalable) }

        fun setClipSourceImage(clip: Boolean) = apply { builder.setClipSourceImage(clip) }

        fun build() = PhotoEditor(builder.build())
    }
}

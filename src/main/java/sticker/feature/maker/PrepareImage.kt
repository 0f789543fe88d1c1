package sticker.feature.maker

import java.io.File

/** An image chosen for a sticker. */
data class PrepareImage(val file: File)

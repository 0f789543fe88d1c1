package unnamed

/** A pack name as WhatsApp shows it: trimmed, single-spaced, at most 128 characters. */
fun String.formatName(): String = trim().replace(Regex("\\s+"), " ").take(128)

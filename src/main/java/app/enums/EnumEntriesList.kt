package app.enums

import java.io.Serializable

private class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * Using the ordinal as an index holds only when entries are in ordinal order. The identity
     * check rejects an element whose ordinal matches but which is not the stored entry.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) === element
    }

    override operator fun get(index: Int): T {
        // bounds check before reading the entry
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * @returns index of [element] or -1 if it is not one of the entries.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * @returns last index of [element] or -1 if it is not one of the entries.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)


}

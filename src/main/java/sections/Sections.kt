/*
 * Replaces a Groupie section's items through update, which diffs them against the current ones.
 */
package sections

import com.xwray.groupie.Item
import com.xwray.groupie.Section

typealias SectionItem = Item<*>

class SectionAdapter : Section() {
    fun setItems(items: List<SectionItem>) = update(items)
}

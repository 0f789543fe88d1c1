// Stand-in for Groupie's view-binding items (com.xwray.groupie.viewbinding), which no registry here serves.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

class GroupieViewHolder<T : ViewBinding>(val binding: T) : com.xwray.groupie.GroupieViewHolder(binding.root)

/**
 * Items without an id share 0 here, unlike Groupie, which generates one per item.
 */
abstract class BindableItem<T : ViewBinding>(id: Long = 0L) : Item<GroupieViewHolder<T>>(id) {
    abstract fun bind(viewBinding: T, position: Int)
    abstract fun initializeViewBinding(view: View): T

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) = bind(viewHolder.binding, position)

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> = GroupieViewHolder(initializeViewBinding(itemView))
}

// Stand-in for the Groupie list library (com.xwray.groupie), which no registry here serves:
// items that know their layout and bind themselves, sections of items, and one adapter over them.
package com.xwray.groupie

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: Item<*>? = null
}

/** Anything that shows a run of items in a [GroupieAdapter]. */
interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item<*>
    fun setObserver(observer: (() -> Unit)?)
}

/**
 * Items built without an id all get 0 here, so isSameAs matches any two such items of one layout;
 * Groupie instead gives each such item its own generated id.
 */
abstract class Item<VH : GroupieViewHolder>(private val id: Long = 0L) : Group {
    abstract fun getLayout(): Int
    abstract fun bind(viewHolder: VH, position: Int)
    abstract fun createViewHolder(itemView: View): VH

    open fun getId(): Long = id
    open fun isSameAs(other: Item<*>): Boolean = getLayout() == other.getLayout() && getId() == other.getId()
    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    override val itemCount: Int get() = 1
    override fun getItem(position: Int): Item<*> = this
    override fun setObserver(observer: (() -> Unit)?) = Unit

    @Suppress("UNCHECKED_CAST")
    internal fun bindAny(holder: GroupieViewHolder, position: Int) {
        holder.item = this
        bind(holder as VH, position)
    }
}

/** A changeable list of groups inside an adapter. */
open class Section : Group {
    private val groups = mutableListOf<Group>()
    private var observer: (() -> Unit)? = null

    /**
     * Replaces the groups and refreshes the whole adapter; Groupie's Section diffs the old and new
     * groups and reports only the ranges that changed.
     */
    fun update(newGroups: Collection<Group>) {
        groups.clear()
        groups.addAll(newGroups)
        observer?.invoke()
    }

    override val itemCount: Int get() = groups.sumOf { it.itemCount }
    override fun getItem(position: Int): Item<*> = itemAt(groups, position)
    override fun setObserver(observer: (() -> Unit)?) {
        this.observer = observer
    }
}

private fun itemAt(groups: List<Group>, position: Int): Item<*> {
    var rest = position
    for (group in groups) {
        if (rest < group.itemCount) return group.getItem(rest)
        rest -= group.itemCount
    }
    throw IndexOutOfBoundsException("position $position of ${groups.sumOf { it.itemCount }}")
}

class GroupieAdapter : RecyclerView.Adapter<GroupieViewHolder>() {
    private val groups = mutableListOf<Group>()

    @SuppressLint("NotifyDataSetChanged")
    private val refresh: () -> Unit = { notifyDataSetChanged() }

    fun add(group: Group) {
        group.setObserver(refresh)
        groups.add(group)
        refresh()
    }

    fun update(newGroups: Collection<Group>) {
        groups.forEach { it.setObserver(null) }
        groups.clear()
        newGroups.forEach { add(it) }
        refresh()
    }

    fun getItem(position: Int): Item<*> = itemAt(groups, position)

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupieViewHolder {
        val prototype = (0 until itemCount).map { getItem(it) }.first { it.getLayout() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return prototype.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        getItem(position).bindAny(holder, position)
    }
}

package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter

/** A linear list of [orientation] (RecyclerView.HORIZONTAL or VERTICAL) over a new [GroupieAdapter]. */
fun RecyclerView.setupWith(orientation: Int) {
    layoutManager = LinearLayoutManager(context, orientation, false)
    adapter = GroupieAdapter()
}

fun RecyclerView.adapterOf() = adapter as GroupieAdapter

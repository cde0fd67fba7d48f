/*
 * Shows a project list in a RecyclerView. An AdapterDelegatesManager picks one of five delegates
 * for each item and handles view types, view creation and binding. submitList pulls every
 * sub-category item into pinnedItems and shows them right after the first row only while expanded
 * is true. The header delegate's toggle flips that flag and inserts or removes the same pinned
 * rows in place. Clicks, long presses and tag choices from the delegates go on to the
 * constructor's ProjectListListener.
 */
package com.lanvaza.lanvaza.home.project

import project.adapter.ProjectNormalDelegate
import project.adapter.ProjectSubCategoryDelegate
import project.adapter.ProjectSubCategoryHeaderDelegate
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import app.project.section.ProjectTagDividerDelegate
import app.project.section.ProjectsPlaceholderDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ProjectListAdapter(val listener: ProjectListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while the pinned sub-category rows are present in items; it is kept across submitList
     * calls, so a new list keeps the current open or closed state.
     */
    private var expanded = false

    /**
     * These listener bodies run only after construction, so they can use items and pinnedItems
     * even though those fields are declared below.
     */
    private val delegatesManager = AdapterDelegatesManager<List<DisplayableItem>>().apply {
        addDelegate(ProjectSubCategoryHeaderDelegate(object : ProjectSubCategoryHeaderDelegate.HeaderListener {
            override fun onToggle() {
                expanded = if (expanded) {
                    // Collapsing assumes the pinned rows sit at indexes 1 to pinnedItems.size,
                    // right after the header at 0; removeAll drops them by equality and the range
                    // notice reports that block.
                    items.removeAll(pinnedItems)
                    notifyItemRangeRemoved(1, pinnedItems.size)
                    false
                } else {
                    // Example: items [header, a, b] with three pinned rows become [header, p1, p2,
                    // p3, a, b], and notifyItemRangeInserted(1, 3) animates only those rows.
                    items.addAll(1, pinnedItems)
                    notifyItemRangeInserted(1, pinnedItems.size)
                    true
                }
            }
        }) as AdapterDelegate<List<DisplayableItem>>)
        addDelegate(ProjectSubCategoryDelegate(object : ProjectSubCategoryDelegate.SubCategoryListener {
            override fun onTagSelected(projectTag: ProjectTag) {
                listener.onProjectTagSelected(projectTag)
            }
        }) as AdapterDelegate<List<DisplayableItem>>)
        addDelegate(ProjectTagDividerDelegate() as AdapterDelegate<List<DisplayableItem>>)
        addDelegate(ProjectNormalDelegate(object : ProjectNormalDelegate.ProjectNormalListener {
            override fun onProjectLongPressed(position: Int) {
                listener.onPositionSelected(position)
            }

            override fun onProjectSelected(project: Project) {
                listener.onProjectSelected(project)
            }
        }) as AdapterDelegate<List<DisplayableItem>>)
        addDelegate(ProjectsPlaceholderDelegate() as AdapterDelegate<List<DisplayableItem>>)
    }

    private val items = ArrayList<DisplayableItem>()
    private var pinnedItems = mutableListOf<DisplayableItem>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    fun submitList(list: List<DisplayableItem>) {
        this.items.clear()
        this.items.addAll(list)
        // Pinned rows are picked by type name, removed from wherever they sit in the new list,
        // then put back as one block after the first row only when expanded.
        pinnedItems = list.filter { item ->
            item.type == ProjectSubCategoryDelegate.className
        }.toMutableList()
        if (pinnedItems.isNotEmpty()) {
            if (expanded) {
                this.items.removeAll(pinnedItems)
                this.items.addAll(1, pinnedItems)
            } else {
                this.items.removeAll(pinnedItems)
            }
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    interface ProjectListListener {
        fun onProjectSelected(project: Project)
        fun onPositionSelected(position: Int)
        fun onProjectTagSelected(projectTag: ProjectTag)
    }
}

/*
 * Shows a mixed list of project rows, tags, section headers and template pickers in a
 * RecyclerView. View-type lookup, view creation and binding are handed to an
 * AdapterDelegatesManager that reads the shared items list. Every delegate callback is forwarded
 * to the single ProjectAdapterListener, so the adapter itself only holds list state. submitList
 * replaces the rows and records which of them are sub-category rows. The sub-category header's
 * toggle then removes or re-inserts exactly those rows, so it has nothing to move until a list has
 * been submitted.
 */
package com.lanvaza.lanvaza.home.project

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.organization.OrganizationViewModel
import app.project.section.EmptyProjectAddDelegate
import app.project.section.ProjectAddDelegate
import app.project.section.ProjectTagDividerDelegate
import app.project.section.ProjectTemplatesExplorerDelegate
import app.project.section.ProjectTemplatesLinearDelegate
import app.project.section.ProjectsPlaceholderDelegate
import app.project.section.ProjectsSectionAnchorDelegate
import app.project.section.ProjectsSectionSpacingDelegate
import app.project.section.ProjectsSectionTitleDelegate
import app.project.section.ProjectsSectionTitleDelegate.ProjectsSectionTitleListener
import app.project.section.StarredProjectTagDelegate
import app.project.section.StarredProjectTagDelegate.StarredTagListener
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import project.adapter.ProjectNormalDelegate
import project.adapter.ProjectNormalDelegate.ProjectNormalListener
import project.adapter.ProjectStarDelegate
import project.adapter.ProjectStarDelegate.ProjectStarListener
import project.adapter.ProjectSubCategoryDelegate
import project.adapter.ProjectSubCategoryDelegate.SubCategoryListener
import project.adapter.ProjectSubCategoryHeaderDelegate
import project.adapter.ProjectSubCategoryHeaderDelegate.HeaderListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * listener receives the user actions from the rows, and it also supplies the sort state that the
 * section title and anchor rows ask for.
 */
class ProjectAdapter(val listener: ProjectAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tagDelegate = StarredProjectTagDelegate(object : StarredTagListener {
        override fun onTagSelected(projectTag: ProjectTag) {
            listener.onStarTagClick(projectTag)
        }
    })

    /**
     * Kept as a field so getTemplatePosition can look up its view type; a null template from the
     * picker is dropped instead of forwarded.
     */
    private val templateDelegate = ProjectTemplatesExplorerDelegate(object : ProjectTemplatesExplorerDelegate.Listener {
        override fun onTemplateSelected(projectTemplate: ProjectTemplate?) {
            projectTemplate?.let { listener.onTemplateSelected(it) }
        }
    })

    /**
     * Delegates added without an explicit view type are numbered by the manager in the order they
     * are added, and for each item the earlier-added delegate is asked first. Reordering these
     * calls therefore changes the view type values and can change which delegate claims an item.
     */
    private val delegatesManager: AdapterDelegatesManager<List<DisplayableItem>> = AdapterDelegatesManager<List<DisplayableItem>>().apply {

        addDelegate(ProjectStarDelegate(object : ProjectStarListener {

            override fun onProjectSelected(project: Project) {
                listener.onProjectClick(project)
            }

            // Only the position is reported, and the adapter leaves items unchanged, so the row
            // stays until the listener changes the list.
            override fun onProjectLongPressed(position: Int) {
                listener.onItemRemoved(position)
            }
        }))

        addDelegate(ProjectSubCategoryHeaderDelegate(object : HeaderListener {

            // Collapses or expands the sub-category rows right below the header.
            override fun onToggle() {
                // This assumes the sub-category rows sit contiguously from position 1, right after
                // a header at 0. With three such rows, collapsing removes them and notifies
                // positions 1–3, and expanding puts them back at index 1 so they fill 1–3 again.
                if (expanded) {
                    expanded = false

                    // removeAll drops every element equal to one in filteredItems, wherever it
                    // sits in items.
                    items.removeAll(filteredItems)
                    notifyItemRangeRemoved(1, filteredItems.size)
                } else {
                    expanded = true

                    items.addAll(1, filteredItems)
                    notifyItemRangeInserted(1, filteredItems.size)
                }
            }
        }))

        addDelegate(ProjectSubCategoryDelegate(object : SubCategoryListener {
            override fun onTagSelected(projectTag: ProjectTag) {
                listener.onTagClick(projectTag)
            }
        }))

        addDelegate(ProjectTagDividerDelegate())

        // The title and anchor rows share the same wiring: sort state comes from
        // listener.sortState, and closing the section calls onSortRequested.
        addDelegate(ProjectsSectionTitleDelegate(object : ProjectsSectionTitleListener {

            override fun getOrganizationProvider(): OrganizationViewModel = listener.sortState

            override fun onCloseSection() {
                listener.onSortRequested()
            }

            override fun onSortTypeChanged(sortType: OrderType) {
                listener.onSortTypeChanged(sortType)
            }
        }))
        addDelegate(ProjectsSectionSpacingDelegate())
        addDelegate(ProjectsSectionAnchorDelegate(object : ProjectsSectionTitleListener {

            override fun getOrganizationProvider(): OrganizationViewModel = listener.sortState

            override fun onCloseSection() {
                listener.onSortRequested()
            }

            override fun onSortTypeChanged(sortType: OrderType) {
                listener.onSortTypeChanged(sortType)
            }
        }))
        addDelegate(ProjectNormalDelegate(object : ProjectNormalListener {

            override fun onProjectSelected(project: Project) {
                listener.onProjectClick(project)
            }

            override fun onProjectLongPressed(position: Int) {
                listener.onItemRemoved(position)
            }
        }))
        addDelegate(tagDelegate)
        addDelegate(ProjectAddDelegate(object : ProjectAddDelegate.Listener {

            override fun onAddClicked() {
                listener.onMoreClick()
            }
        }))
        addDelegate(EmptyProjectAddDelegate(object : EmptyProjectAddDelegate.Listener {

            override fun onAddClicked() {
                listener.onMoreClick()
            }
        }))
        addDelegate(templateDelegate)
        addDelegate(ProjectTemplatesLinearDelegate(object : ProjectTemplatesLinearDelegate.Listener {
            override fun onTemplateSelected(projectTemplate: ProjectTemplate?) {
                projectTemplate?.let { listener.onTemplateSelected(it) }
            }
        }))
        addDelegate(ProjectsPlaceholderDelegate())
    }

    /**
     * Backing list that the delegates read on every count, type and bind call. Only submitList and
     * the header toggle change it, and each change is followed by its matching notify call.
     */
    private val items = mutableListOf<DisplayableItem>()
    /**
     * Empty until submitList runs, so a toggle before then moves no rows but still flips expanded.
     */
    private var filteredItems = emptyList<DisplayableItem>()

    /**
     * Starts true because a submitted list arrives with all of its sub-category rows in place.
     */
    private var expanded = true

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    fun submitList(list: List<DisplayableItem>) {
        items.clear()
        items.addAll(list)
        // Reset because the new list holds every sub-category row, whatever the earlier collapse
        // state was.
        expanded = true

        // Sub-category rows, kept to be removed or re-inserted when the header is toggled.
        filteredItems = list.filter {
            it.type == ProjectSubCategoryDelegate.className
        }

        notifyDataSetChanged()
    }

    /**
     * Returns the view type the manager assigned to templateDelegate, not an index into items.
     */
    fun getTemplatePosition() = delegatesManager.getViewType(templateDelegate)

    interface ProjectAdapterListener {

        // Passed to the section title and anchor delegates through getOrganizationProvider.
        val sortState: OrganizationViewModel

        fun onStarTagClick(tag: ProjectTag)

        fun onSortRequested()
        fun onSortTypeChanged(sort: OrderType)
        fun onItemRemoved(position: Int)

        fun onProjectClick(project: Project)
        fun onTagClick(tag: ProjectTag)
        fun onMoreClick()
        fun onTemplateSelected(projectTemplate: ProjectTemplate)
    }

    /**
     * Reads the current backing list, so positions shift after a collapse or expand, and an index
     * outside items throws.
     */
    fun getItem(position: Int) = items[position]
}

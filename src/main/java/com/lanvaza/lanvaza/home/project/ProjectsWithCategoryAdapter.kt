package com.lanvaza.lanvaza.home.project

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.lanvaza.domain.DomainContext
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.lanvaza.home.project.adapterdelegate.EmptyProjectAddDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectAddDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectTagDividerDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectTemplatesExplorerLinearDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsSectionSpacingDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsSectionTitleDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.StarredProjectTagDelegate

/**
 * A flat list of DisplayableItem rows drawn by the project-list delegates of this package (blank
 * and add-project rows, section titles and spacing, starred tags, tag dividers, template rows and
 * placeholders); each row goes to the delegate whose type key it carries. Row clicks are handed to
 * the listener, and every new list reports its row count through onCountChanged.
 */
class ProjectsWithCategoryAdapter(private val listener: ProjectsAdapterListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ProjectsAdapterListener {
        fun getDomainContext(): DomainContext
        fun onCountChanged(count: Int)
        fun onBlankProjectClick()
        fun onProjectClick(project: Project)
        fun onSortTypeChanged(sortType: OrderType)
        fun onTagChanged(projectTag: ProjectTag)
        fun onTagSelected(projectTag: ProjectTag)
        fun onTemplateClick(projectTemplate: ProjectTemplate)
        fun onTemplatesEmpty()
    }

    private val items = ArrayList<DisplayableItem>()

    private val delegatesManager = AdapterDelegatesManager<List<DisplayableItem>>().apply {
        addDelegate(EmptyProjectAddDelegate(object : EmptyProjectAddDelegate.EmptyProjectAddListener {
            override fun onAddClicked() = listener.onBlankProjectClick()
        }))
        addDelegate(ProjectAddDelegate(object : ProjectAddDelegate.ProjectAddListener {
            override fun onAddClicked() = listener.onBlankProjectClick()
        }))
        addDelegate(ProjectsSectionTitleDelegate(object : ProjectsSectionTitleDelegate.SectionTitleListener {
            override fun onSortChanged(type: OrderType) = listener.onSortTypeChanged(type)

            // The only closable section is the template explorer (title code 4), so closing it
            // leaves the list without templates.
            override fun onCloseSection() = listener.onTemplatesEmpty()

            override val domainContext: DomainContext
                get() = listener.getDomainContext()
        }))
        addDelegate(ProjectsSectionSpacingDelegate())
        addDelegate(StarredProjectTagDelegate(object : StarredProjectTagDelegate.ProjectTagClickListener {
            override fun onProjectTagClick(projectTag: ProjectTag) = listener.onTagSelected(projectTag)
        }))
        addDelegate(ProjectTagDividerDelegate())
        addDelegate(ProjectTemplatesExplorerLinearDelegate(object : ProjectTemplatesExplorerLinearDelegate.ProjectTemplateListener {
            override fun onTemplateClick(projectTemplate: ProjectTemplate) = listener.onTemplateClick(projectTemplate)
        }))
        addDelegate(ProjectsPlaceholderDelegate())
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    fun submitList(list: List<DisplayableItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        listener.onCountChanged(items.size)
    }

    fun getDisplayableItem(position: Int): DisplayableItem = items[position]
}

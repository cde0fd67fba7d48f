/*
 * Draws the header row of each project list section. onBindViewHolder reads the item's
 * ProjectTitleItem payload and picks the title text from its numeric type. It then shows at most
 * one extra control: an all-projects entry for type 3, a close button for type 4, or a sort arrow
 * for the other types. Taps go back through SectionTitleListener, which also supplies the
 * DomainContext whose organization the all-projects entry opens. A subclass reuses this binding
 * under a different type key.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.domain.DomainContext
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.ProjectTitleItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.project.ProjectCategoryContainerActivity

open class ProjectsSectionTitleDelegate(private val listener: SectionTitleListener) : AdapterDelegate<List<DisplayableItem>>() {
    companion object {
        val typeName: String = ProjectsSectionTitleDelegate::class.java.name

        /** The type key that items for this delegate carry (the callers' name for typeName). */
        @JvmStatic
        fun getViewType(): String = typeName
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_section_title, parent, false)
        return SectionTitleViewHolder(view)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == typeName
    }

    override fun onBindViewHolder(
        items: List<DisplayableItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        if (holder !is SectionTitleViewHolder) return
        val titleItem = item.payload
        if (titleItem !is ProjectTitleItem) return

        val context = holder.view.context
        // Types 0, 1 and 2 change wording when GrayscaleAgent is enabled, and type 3 changes when
        // the last workspace is personal. Any type outside 0 to 5 gets an empty title.
        holder.titleView.text = when (titleItem.type) {
            0 ->
                context.getString(if (GrayscaleAgent.isEnabled()) R.string.favourite_project else R.string.starred)
            1 ->
                context.getString(if (GrayscaleAgent.isEnabled()) R.string.my_project else R.string.involved)
            3 ->
                context.getString(if (OrganizationLogic.isLastWorkspacePersonal()) R.string.custom_group else R.string.group)
            4 -> {
                context.getString(R.string.notifications_small)
            }

            5 -> context.getString(R.string.archive)
            2 ->
                context.getString(if (GrayscaleAgent.isEnabled()) R.string.all_projects else R.string.projects)
            else -> ""
        }

        // handle for displaying extra views
        when (titleItem.type) {
            // all project button
            3 -> {
                holder.sortIcon.visibility = View.GONE
                // Does nothing when the domain context has no organization. The view's context is
                // cast to Activity, so this row must sit in a view hierarchy attached to an
                // Activity.
                val allProjectsClickListener = View.OnClickListener {
                    listener.domainContext.organization?.let { org ->
                        ProjectCategoryContainerActivity.start(it.context as Activity, org)
                    }
                }
                // A personal workspace uses the icon as the entry, and any other workspace uses
                // the text. Only the visible one gets the listener.
                if (OrganizationLogic.isLastWorkspacePersonal()) {
                    holder.allProjectsText.visibility = View.GONE
                    holder.allProjectsIcon.visibility = View.VISIBLE
                    holder.allProjectsIcon.setOnClickListener(allProjectsClickListener)
                } else {
                    holder.allProjectsText.visibility = View.VISIBLE
                    holder.allProjectsText.setOnClickListener(allProjectsClickListener)
                    holder.allProjectsIcon.visibility = View.GONE
                }
                holder.closeSectionView.visibility = View.GONE
            }

            // Type 4 shows only the close button, which tells the listener to close the section.
            4 -> {
                holder.sortIcon.visibility = View.GONE
                // close section
                holder.allProjectsText.visibility = View.GONE
                holder.allProjectsIcon.visibility = View.GONE
                holder.closeSectionView.visibility = View.VISIBLE
                holder.closeSectionView.setOnClickListener {
                    listener.onCloseSection()
                }
            }

            else -> {
                // Each branch resets every extra view, because the holder may be recycled from a
                // row of another type.
                holder.allProjectsText.visibility = View.GONE
                holder.allProjectsIcon.visibility = View.GONE
                holder.closeSectionView.visibility = View.GONE
                // The arrow shows only for the updated and name orders; for any other order it
                // stays hidden.
                when (titleItem.projectSortType) {
                    OrderType.updated, OrderType.name -> {
                        holder.sortIcon.visibility = View.VISIBLE
                        holder.sortIcon.setImageResource(R.drawable.ic_arrow_drop_down)
                    }
                    else -> holder.sortIcon.visibility = View.GONE
                }
                // Passes the current sort order, not a new one; choosing the next order is left to
                // the listener.
                holder.sortIcon.setOnClickListener {
                    listener.onSortChanged(titleItem.projectSortType)
                }
            }
        }
    }

    /**
     * Keeps the root view so that binding can reach its context for string lookups and the
     * activity launch.
     */
    class SectionTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val sortIcon: ImageView = view.findViewById(R.id.sort_icon)
        val allProjectsText: View = view.findViewById(R.id.txtAllProjects)
        val allProjectsIcon: View = view.findViewById(R.id.ivAllProjects)
        val closeSectionView: View = view.findViewById(R.id.imgCloseSection)
    }

    /**
     * Implemented by the list's host. It receives sort and close taps, and provides the domain
     * context read on each all-projects tap.
     */
    interface SectionTitleListener {
        fun onSortChanged(type: OrderType)
        fun onCloseSection()
        val domainContext: DomainContext
    }
}

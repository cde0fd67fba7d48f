/*
 * Shows one of three empty-state views for a project list section, picked by the
 * ProjectsPlaceholderType of the item's ProjectsPlaceholderItem payload. isForViewType claims
 * items whose type equals typeName. onCreateViewHolder inflates the placeholder layout, and
 * PlaceholderViewHolder caches its three child views. onBindViewHolder only toggles their
 * visibility.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import app.project.section.ProjectsPlaceholderItem
import com.lanvaza.lanvaza.R

class ProjectsPlaceholderDelegate : AdapterDelegate<List<DisplayableItem>>() {
    companion object {
        val typeName: String = ProjectsPlaceholderDelegate::class.java.name
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_placeholder, parent, false)
        return PlaceholderViewHolder(view)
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
        // Binding with a holder of another class, or with a payload that is not a
        // ProjectsPlaceholderItem, changes nothing.
        if (holder !is PlaceholderViewHolder) return
        val item = items[position].payload
        if (item !is ProjectsPlaceholderItem) return

        // Each branch sets all three views, one VISIBLE and two GONE, because a recycled holder
        // may still show the view chosen for an earlier item. For example, a STAR item bound after
        // a COMMON one must hide the group placeholder.
        when (item.type) {
            ProjectsPlaceholderType.COMMON -> {
                holder.groupPlaceholder.visibility = View.VISIBLE
                holder.noPermissionPlaceholder.visibility = View.GONE
                holder.noStarredPlaceholder.visibility = View.GONE
            }
            ProjectsPlaceholderType.NO_PERMISSION -> {
                holder.noPermissionPlaceholder.visibility = View.VISIBLE
                holder.groupPlaceholder.visibility = View.GONE
                holder.noStarredPlaceholder.visibility = View.GONE
            }
            ProjectsPlaceholderType.STAR -> {
                holder.noStarredPlaceholder.visibility = View.VISIBLE
                holder.groupPlaceholder.visibility = View.GONE
                holder.noPermissionPlaceholder.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up the three placeholder views once per inflated row, so each bind only changes their
     * visibility.
     */
    class PlaceholderViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val groupPlaceholder: View = rootView.findViewById(R.id.project_group_placeholder)
        val noPermissionPlaceholder: View = rootView.findViewById(R.id.no_permission_placeholder)
        val noStarredPlaceholder: View = rootView.findViewById(R.id.no_starred_placeholder)
    }
}

/*
 * Binds exactly like ProjectsSectionTitleDelegate, but claims only items carrying its own typeName
 * and gives each inflated row the fixed id projects_entry, so the row can be found by that id.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.model.DisplayableItem
import com.lanvaza.lanvaza.R

class ProjectsSectionTitleDelegateForEnterProjectOnBoardingAnchor(listener: ProjectsSectionTitleDelegate.SectionTitleListener) : ProjectsSectionTitleDelegate(listener) {
    companion object {
        val typeName: String = ProjectsSectionTitleDelegateForEnterProjectOnBoardingAnchor::class.java.name
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent)
        holder.itemView.id = R.id.projects_entry
        return holder
    }

    /**
     * Items holding the parent's key still go to the parent delegate, without the id.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == typeName
    }
}

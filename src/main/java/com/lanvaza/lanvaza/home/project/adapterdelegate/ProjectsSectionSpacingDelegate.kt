/*
 * Supplies an empty spacer row between project list sections. Items whose type equals typeName get
 * the spacing layout, and binding does nothing because the row shows no item data. The class is
 * open, so other delegates can extend it.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.lanvaza.R

open class ProjectsSectionSpacingDelegate : AdapterDelegate<List<DisplayableItem>>() {
    companion object {
        val typeName: String = ProjectsSectionSpacingDelegate::class.java.name
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_section_spacing, parent, false)
        return SectionSpacingViewHolder(view)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == typeName
    }

    override fun onBindViewHolder(
        items: List<DisplayableItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>) {}

    /**
     * Holds no view references, since nothing in the row changes from item to item.
     */
    class SectionSpacingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

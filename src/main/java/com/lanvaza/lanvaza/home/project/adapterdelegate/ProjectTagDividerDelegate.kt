/*
 * Adapter delegate for a static row: every item whose type equals this class's name gets the same
 * inflated layout, and nothing is bound per item.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.lanvaza.R
import com.lanvaza.model.DisplayableItem

class ProjectTagDividerDelegate : AdapterDelegate<List<DisplayableItem>>() {

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == typeName
    }

    /**
     * Left empty because the row shows no item data, so recycled holders need no reset.
     */
    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching lets the layout root's size attributes
        // take effect inside the RecyclerView.
        return ProjectTagDividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_org_statistics_search_member, parent, false))
    }

    class ProjectTagDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        val typeName = ProjectTagDividerDelegate::class.java.name
    }
}

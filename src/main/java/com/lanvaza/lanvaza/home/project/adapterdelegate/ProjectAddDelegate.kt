/*
 * Adapter delegate for an add row that matches items whose type is this class's full name. It
 * inflates a layout chosen by the grayscale flag and forwards every tap to ProjectAddListener. It
 * uses the same two layouts as EmptyProjectAddDelegate but keeps the layout's own text.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.model.DisplayableItem

class ProjectAddDelegate(private val listener: ProjectAddListener) : AdapterDelegate<List<DisplayableItem>>() {

    interface ProjectAddListener {
        fun onAddClicked()
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        // Types are compared by exact equality with the class name, so renaming or moving this
        // class changes the key that items must carry.
        return items[position].type == typeName
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Only the click listener is bound; the item and the position are not read.
        holder.itemView.setOnClickListener(::onAddItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = View.inflate(parent.context, if (GrayscaleAgent.isEnabled()) R.layout.item_power_up_top else R.layout.gray_regression_activity_project_members, null)
        return Companion.ProjectAddViewHolder(v)
    }

    private fun onAddItemClicked(v: View) {
        listener.onAddClicked()
    }

    companion object {
        val typeName = ProjectAddDelegate::class.java.name

        class ProjectAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}

/*
 * Renders project templates as rows in a delegate-based RecyclerView list. The adapter asks
 * isForViewType whether an item's type string matches typeName, and onCreateViewHolder inflates a
 * row. onBindViewHolder then hands the item's ProjectTemplate payload to the holder. The holder
 * shows the name and a cover image, and reports taps to the ProjectTemplateListener given at
 * construction.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.lanvaza.R

class ProjectTemplatesExplorerLinearDelegate(private val interactionListener: ProjectTemplateListener) : AdapterDelegate<List<DisplayableItem>>() {

    companion object {

        /**
         * Built with Class.toString(), so the key carries a "class " prefix before the qualified
         * name; items must hold this exact string, which differs from the Class.name form the
         * other delegates here use.
         */
        val typeName: String = ProjectTemplatesExplorerLinearDelegate::class.java.toString()

        /** The type key that items for this delegate carry (the callers' name for typeName). */
        @JvmStatic
        fun getViewType(): String = typeName
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_project_template_linear, parent, false)
        return ProjectTemplateViewHolder(itemView, interactionListener)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return typeName == items[position].type
    }

    override fun onBindViewHolder(
        items: List<DisplayableItem>, position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        if (holder !is ProjectTemplateViewHolder) {
            return
        }
        // A payload of any other type leaves the row unbound.
        val data = item.payload
        if (data is ProjectTemplate) {
            holder.bind(data)
        }
    }

    interface ProjectTemplateListener {
        fun onTemplateClick(projectTemplate: ProjectTemplate)
    }

    class ProjectTemplateViewHolder(itemView: View, private val listener: ProjectTemplateListener) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.txtTemplateName)
        private val coverView = itemView.findViewById<ImageView>(R.id.imgTemplateCover)

        fun bind(projectTemplate: ProjectTemplate) {
            nameView.text = projectTemplate.name

            // A null labels list counts as not blank. Clearing the Glide request first keeps a
            // load started for an earlier template in this recycled row from later replacing the
            // default cover.
            if (projectTemplate.labels?.contains("blank") == true) {
                Glide.with(coverView).clear(coverView)
                coverView.setImageResource(R.drawable.template_explore_default_cover)
            } else {
                Glide.with(coverView)
                    .load(projectTemplate.logo)
                    .into(coverView)
            }

            // Set again on each bind, so a tap reports the template now shown rather than one from
            // an earlier use of the holder.
            itemView.setOnClickListener {
                listener.onTemplateClick(projectTemplate)
            }
        }
    }
}

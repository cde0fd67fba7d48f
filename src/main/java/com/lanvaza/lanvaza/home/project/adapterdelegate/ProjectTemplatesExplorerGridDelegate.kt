/*
 * Renders grid cells whose item payload is either a ProjectTemplate or the MoreEntry marker. A
 * template cell shows its name and cover image and reports taps to ProjectTemplateListener. The
 * MoreEntry cell shows fixed text, colour and icon, and opens ChooseProjectTemplateActivity
 * directly with the activity's current domain. One TemplateViewHolder type serves both kinds, so
 * each bind method sets every view property it touches.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.account.R
import com.lanvaza.domain.DomainContext
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.lanvaza.ImageLoaderAgent
import com.lanvaza.lanvaza.R.id
import com.lanvaza.lanvaza.project.template.ChooseProjectTemplateActivity

class ProjectTemplatesExplorerGridDelegate(private val listener: ProjectTemplateListener) : AdapterDelegate<List<DisplayableItem>>() {

    interface ProjectTemplateListener {
        fun onTemplateSelected(template: ProjectTemplate)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        // typeName is built with toString, which puts "class " before the class name, unlike the
        // name-based keys of the other delegates here; items must carry that exact string.
        return typeName == items[position].type
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val item = items[position]
        (holder as? TemplateViewHolder)?.run {
            val payload = item.payload
            if (payload is ProjectTemplate) {
                bindTemplate(payload)
            } else if (payload is MoreEntry) {
                bindMoreEntry(payload)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_parent_folder, parent, false), listener)
    }

    class TemplateViewHolder(itemView: View, private val listener: ProjectTemplateListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val nameView = itemView.findViewById<TextView>(id.txtTemplateName)
        private val coverView = itemView.findViewById<ImageView>(id.imgTemplateCover)

        fun bindTemplate(template: ProjectTemplate) {
            nameView.text = template.name
            // The colour is set on every bind because a recycled holder may last have shown the
            // MoreEntry cell in a different colour.
            nameView.setTextColor(ContextCompat.getColor(nameView.context, R.color.tb_color_primary_black))
            // A null or empty logo falls back to a fixed default image URL, so the loader always
            // gets a non-empty address.
            val url = if (template.logo.isNullOrEmpty()) "https://thumbnails.example/thumbnail/111u93bfbb33e78185286352914f734004ae/w/600/h/300" else template.logo
            ImageLoaderAgent.getImageLoader().displayImage(url, coverView)
            // The listener is replaced on each bind so that a recycled cell reports the template
            // it now shows.
            itemView.setOnClickListener { onTemplateClicked(template, it) }
        }

        private fun onTemplateClicked(template: ProjectTemplate, v: View) {
            listener.onTemplateSelected(template)
        }

        fun bindMoreEntry(moreEntry: MoreEntry) {
            nameView.text = nameView.context.getText(R.string.label_project_templates_explorer_grid_delegate_705)
            nameView.setTextColor(ContextCompat.getColor(nameView.context, R.color.color_project_templates_explorer_grid_delegate_16c))
            coverView.setImageResource(R.drawable.ic_project_templates_explorer_grid_delegate_4de)
            itemView.setOnClickListener(::onMoreClicked)
        }

        /**
         * Does nothing unless the view's context is a FragmentActivity. The DomainContext
         * ViewModel is scoped to that activity, so it yields the domain the activity already
         * holds, and null is passed as the last launch argument.
         */
        private fun onMoreClicked(v: View) {
            (v.context as? FragmentActivity)?.let {
                val domainContext = ViewModelProviders.of(it).get(DomainContext::class.java)
                ChooseProjectTemplateActivity.launch(it, domainContext.getDomain(), null)
            }
        }
    }

    /**
     * Stateless marker placed in an item's payload to request the more cell instead of a template.
     */
    object MoreEntry

    companion object {
        val typeName = ProjectTemplatesExplorerGridDelegate::class.java.toString()
    }
}

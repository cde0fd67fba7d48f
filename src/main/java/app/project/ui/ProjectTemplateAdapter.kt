/*
 * Lists project templates, each shown as a logo and a name, and reports a tapped template to the
 * OnTemplateSelectedListener given at construction. It binds from the caller's MutableList, which
 * replaceTemplates clears and refills before redrawing every row.
 */
package app.project.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R

class ProjectTemplateAdapter(
        private val context: Context,
        private val templateList: MutableList<Project>,
        private val listener: ProjectTemplateAdapter.TemplateViewHolder.OnTemplateSelectedListener
) : RecyclerView.Adapter<ProjectTemplateAdapter.TemplateViewHolder>() {

    /**
     * Fixed at two and only exposed through getSpanCount; nothing else in this adapter reads it.
     */
    private val spanCount = 2

    class TemplateViewHolder(val containerView: View, private val listener: OnTemplateSelectedListener) : RecyclerView.ViewHolder(containerView) {

        val logoView: RoundedImageView = containerView.findViewById(R.id.project_logo)
        val nameView: TextView = containerView.findViewById(R.id.projectNameTv)

        interface OnTemplateSelectedListener {
            fun onTemplateSelected(template: Project)
        }
    }

    /**
     * The clicked view is accepted but not passed on; only the project reaches the listener.
     */
    private fun onTemplateClicked(project: Project, view: View) {
        listener.onTemplateSelected(project)
    }

    override fun getItemCount(): Int {
        return templateList.size
    }

    fun getSpanCount() = spanCount

    fun getItem(position: Int): Project? {
        return if (position < templateList.size) templateList[position] else null
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = getItem(position) ?: return
        val project = item
        // The image loader is only asked to load a non-empty logo URL; a null or empty logo skips
        // the call.
        if (!item.logo.isNullOrEmpty()) {
            ImageLoaderHelper.getImageLoader().displayImage(item.logo, holder.logoView, ImageLoaderHelper.DEFAULT_OPTIONS)
        }
        holder.nameView.text = item.name

        // The click listener is set again on every bind, so a recycled row reports the project it
        // was bound to last, not the one it first showed.
        holder.containerView.setOnClickListener {
            onTemplateClicked(project, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val display = LayoutInflater
                .from(context)
                .inflate(R.layout.item_project_template, parent, false)
        return TemplateViewHolder(display, listener)
    }

    /**
     * Null leaves the list empty.
     */
    fun replaceTemplates(templates: List<Project>?) {
        templateList.clear()
        if (templates != null) {
            templateList.addAll(templates)
        }
        notifyDataSetChanged()
    }
}

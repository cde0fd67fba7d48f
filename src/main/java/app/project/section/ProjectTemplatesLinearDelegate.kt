/*
 * Shows project templates as rows in a linear list. Items whose type equals TAG and whose payload
 * is a ProjectTemplate get the template's name and cover image, and tapping a row passes that
 * template to the listener.
 */
package app.project.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.account.R
import com.lanvaza.lanvaza.util.ImageLoader2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ProjectTemplatesLinearDelegate(private val interactionListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    interface Listener {
        fun onTemplateSelected(template: ProjectTemplate?)
    }

    class TemplateViewHolder(itemView: View, private val interactionListener: Listener) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.txtTemplateName)
        private val coverView: ImageView = itemView.findViewById(R.id.imgTemplateCover)

        fun bind(projectTemplate: ProjectTemplate) {
            titleView.text = projectTemplate.name
            when {
                // A labels list containing "blank" uses a bundled drawable. A null labels list or
                // one without it loads the logo through ImageLoader2.
                projectTemplate.labels?.contains("blank") == true ->
                        coverView.setImageResource(R.drawable.vector_template_default_task)
                else -> ImageLoader2.with(coverView).load(projectTemplate.logo).into(coverView)
            }

            // Replaced on every bind, so a recycled row reports the template it currently shows.
            itemView.setOnClickListener { interactionListener.onTemplateSelected(projectTemplate) }
        }
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]

        return TAG == item.type
    }

    override fun onBindViewHolder(
            items: List<DisplayableItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>) {
        val item = items[position]
        if (holder is TemplateViewHolder) {
            // A payload that is not a ProjectTemplate is not bound, and the holder keeps its
            // previous content.
            item.payload.let { payload ->
                if (payload is ProjectTemplate) {
                    holder.bind(payload)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = LayoutInflater.from(parent.context).inflate(R.layout.item_project_template_linear, parent, false)
        return TemplateViewHolder(container, interactionListener)
    }

    companion object {
        /**
         * Class.toString() yields "class " followed by the qualified name, so rows must use TAG
         * itself as their type.
         */
        val TAG: String = ProjectTemplatesLinearDelegate::class.java.toString()
    }
}

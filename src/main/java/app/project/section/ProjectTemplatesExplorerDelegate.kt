/*
 * Shows project templates as grid cells, plus one "explore more" cell. Items whose type equals TAG
 * are bound by payload: a ProjectTemplate shows its name and logo and reports taps to the
 * listener, while the MoreEntry marker shows a fixed icon and, on tap, opens the template chooser
 * for the activity's current organization. Both kinds share one holder class, so each bind path
 * must reset the title colour, image and click listener.
 */
package app.project.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.organization.OrganizationViewModel
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.account.R
import com.lanvaza.lanvaza.project.template.ChooseProjectTemplateActivity
import app.image.ImageLoaderHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ProjectTemplatesExplorerDelegate(private val interactionListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    interface Listener {

        /**
         * The template is nullable here, but this delegate only ever passes a non-null one.
         */
        fun onTemplateSelected(template: ProjectTemplate?)
    }

    /**
     * Marker payload for the extra "explore more" cell; its only use is as a type to test against.
     */
    object MoreEntry

    class TemplateViewHolder(itemView: View, private val interactionListener: Listener) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.txtTemplateName)
        private val coverView: ImageView = itemView.findViewById(R.id.imgTemplateCover)

        fun bind(projectTemplate: ProjectTemplate) {
            titleView.text = projectTemplate.name
            // The colour is set on every bind because a holder last used for MoreEntry keeps its
            // accent blue.
            titleView.setTextColor(ContextCompat.getColor(titleView.context, com.lanvaza.account.R.color.tb_color_primary_black))

            // An empty or null logo falls back to a fixed remote image address.
            ImageLoaderHelper.getImageLoader().displayImage(
                    if (projectTemplate.logo.isNullOrEmpty()) "https://images.example/thumbnail/111u93bfbb33e78185286352914f734004ae/w/600/h/300" else projectTemplate.logo,
                    coverView)

            itemView.setOnClickListener { interactionListener.onTemplateSelected(projectTemplate) }
        }

        fun bindMoreEntry(moreEntry: MoreEntry) {
            titleView.text = titleView.context.getText(R.string.free_to_explore_templates)
            titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.tb_color_accent_blue))

            coverView.setImageResource(R.drawable.vector_template_more)

            itemView.setOnClickListener { view ->
                val activity = view.context as? FragmentActivity ?: return@setOnClickListener

                // The ViewModel is scoped to the activity, so this reads the organization shared
                // by that activity's other screens.
                val organization = ViewModelProviders.of(activity).get(OrganizationViewModel::class.java).organization

                ChooseProjectTemplateActivity.launch(activity, organization, null)
            }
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
            // Any other payload leaves the holder showing whatever it displayed before.
            item.payload.let { payload ->
                if (payload is ProjectTemplate) {
                    holder.bind(payload)
                } else if (payload is MoreEntry) {
                    holder.bindMoreEntry(payload)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = LayoutInflater.from(parent.context).inflate(R.layout.item_project_template_grid, parent, false)
        return TemplateViewHolder(container, interactionListener)
    }

    companion object {
        /**
         * Class.toString() prefixes "class ", e.g. "class
         * app.project.section.ProjectTemplatesExplorerDelegate", so producers must use TAG itself
         * rather than the class name.
         */
        val TAG: String = ProjectTemplatesExplorerDelegate::class.java.toString()
    }
}

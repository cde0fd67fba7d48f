/*
 * Renders one project row in a delegate-based RecyclerView list. isForViewType claims a position
 * when its DisplayableItem type equals this delegate's class name. onCreateViewHolder inflates the
 * row, and onBindViewHolder casts the payload to Project, fills the holder and wires tap and
 * long-press handlers to the listener. A tap hands the listener the bound Project itself, while a
 * long press hands it only the row's current adapter position, which the listener must resolve
 * against its own list.
 */
package project.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.util.ImageLoader2

class ProjectNormalDelegate(private val mListener: ProjectNormalListener) : AdapterDelegate<List<DisplayableItem>>() {

    /**
     * Routing is by type string, so whatever builds the list must set type to className on rows
     * meant for this delegate, or another delegate claims them.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == className
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A holder of any other class is skipped without binding.
        if (holder is ProjectNormalViewHolder) {
            // Unchecked cast: a row whose type matches but whose payload is not a Project throws
            // ClassCastException here.
            val project = items[position].payload as Project
            holder.bind(project)
            // Handlers are replaced on every bind, so a recycled holder drops the old lambda that
            // captured its previous project.
            holder.itemView.setOnClickListener { mListener.onProjectSelected(project) }
            holder.itemView.setOnLongClickListener {
                // The position passed is the row's current adapter position. Returning true
                // consumes the long press, so no click follows it.
                val current = holder.adapterPosition
                // NO_POSITION appears when the row was removed or the adapter has pending changes;
                // the press is then ignored but still consumed.
                if (current != RecyclerView.NO_POSITION) mListener.onProjectLongPressed(current)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_normal, parent, false)
        return ProjectNormalViewHolder(view)
    }

    companion object {

        /**
         * Fully qualified class name, project.adapter.ProjectNormalDelegate, used as the type tag
         * that items carry to reach this delegate.
         */
        val className: String = ProjectNormalDelegate::class.java.name

        /**
         * Views are looked up once when the holder is created, not on each bind.
         */
        internal class ProjectNormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val rootLayout: View = itemView.findViewById(R.id.root_rl)
            private val iconView: ImageView = itemView.findViewById(R.id.item_project_icon)
            private val nameView: TextView = itemView.findViewById(R.id.item_project_name)
            private val descriptionView: TextView = itemView.findViewById(R.id.item_project_des)
            private val publicLabelView: TextView = itemView.findViewById(R.id.publicLabelTv)
            private val starIcon: ImageView = itemView.findViewById(R.id.project_star_icon)
            fun bind(project: Project) {
                val imageLoader = ImageLoader2.with(iconView)
                imageLoader.load(project.logo).into(iconView)
                nameView.text = project.name
                descriptionView.text = project.description
                // Both null and "" hide the description with GONE, so the row collapses instead of
                // showing an empty line.
                val hasDescription: Boolean = !project.description.isNullOrEmpty()
                descriptionView.visibility = if (hasDescription) View.VISIBLE else View.GONE
                publicLabelView.visibility = if (project.isPublic) View.VISIBLE else View.GONE
                // Keeps the star's space in the layout even when the project is not starred
                starIcon.visibility = if (!project.isStar) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the owner of the list, which receives a Project on tap but only an adapter
     * position on long press.
     */
    interface ProjectNormalListener {
        fun onProjectSelected(project: Project)
        fun onProjectLongPressed(projectPosition: Int)
    }
}

/*
 * Renders a starred-project row in the same delegate scheme. Rows whose item type equals this
 * class name are inflated from the star layout, bound from their Project payload and wired to the
 * listener for tap and long press. Unlike ProjectNormalDelegate, it checks the payload type before
 * binding. A non-Project payload therefore leaves the holder with its previous content and
 * handlers. The holder loads a logo only when a URL is present, and otherwise shows a default
 * drawable.
 */
package project.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.util.ImageLoader2

class ProjectStarDelegate(private val mListener: ProjectStarListener) : AdapterDelegate<List<DisplayableItem>>() {

    /**
     * Items whose type is this className are routed here; the list builder must set it.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == className
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is ProjectStarViewHolder) {
            val item = items[position]
            // Type check instead of a bare cast: a mismatched payload skips binding rather than
            // throwing.
            if (item.payload is Project) {
                val project = item.payload as Project
                holder.bind(project)
                holder.itemView.setOnClickListener { mListener.onProjectSelected(project) }
                holder.itemView.setOnLongClickListener {
                    // Position is read at press time, not captured at bind, so rows inserted or
                    // removed above since binding are accounted for; NO_POSITION presses are
                    // ignored but consumed.
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) mListener.onProjectLongPressed(current)
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_star, parent, false)
        return ProjectStarViewHolder(view)
    }

    companion object {

        /**
         * Type tag that list items must carry to be routed to this delegate.
         */
        val className: String = ProjectStarDelegate::class.java.name

        internal class ProjectStarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var logoView: RoundedImageView = itemView.findViewById(R.id.project_logo)
            private var nameView: TextView = itemView.findViewById(R.id.projectNameTv)
            private var publicLabelView: TextView = itemView.findViewById(R.id.public_label)
            fun bind(project: Project) {
                val logoUrl = project.logo
                // Null and empty URLs both take the default-image branch.
                val hasLogo: Boolean = !logoUrl.isNullOrEmpty()
                if (hasLogo) {
                    val imageLoader = ImageLoader2.with(logoView)
                    imageLoader.load(logoUrl).into(logoView)
                } else {
                    // Cancels any display task still pending for this view, so a load started when
                    // the recycled view showed another project cannot replace the default drawable
                    // afterwards.
                    ImageLoader2.getInstance().cancelDisplayTask(logoView)
                    logoView.setImageResource(R.drawable.default_noproject)
                }
                nameView.text = project.name
                publicLabelView.visibility = if (project.isPublic) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Same two callbacks as ProjectNormalListener: a Project on tap, an adapter position on long
     * press.
     */
    interface ProjectStarListener {
        fun onProjectSelected(project: Project)
        fun onProjectLongPressed(projectPosition: Int)
    }
}

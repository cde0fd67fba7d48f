/*
 * Renders list items whose type string equals this class's name as project rows; AdapterDelegates
 * picks the delegate through isForViewType. onCreateViewHolder inflates item_project into a
 * NormalViewHolder. onBindViewHolder casts the payload to Project, fills the row and forwards taps
 * and long presses to the Listener. Code that builds the list marks rows for this delegate with
 * getTypeName().
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R

class ProjectNormalDelegate(private val mListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    /**
     * A click passes the Project bound to the row, while a long press passes only the row's
     * adapter position.
     */
    interface Listener {
        fun onProjectClick(project: Project)
        fun onProjectLongClick(position: Int)
    }

    companion object {
        /**
         * The fully qualified class name differs from ProjectStarDelegate's, so each delegate
         * claims only its own rows.
         */
        private val typeName: String = ProjectNormalDelegate::class.java.name

        @JvmStatic
        fun getTypeName() = typeName

        class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val rootLayout: View = itemView.findViewById(R.id.root_rl)
            private val icon: ImageView = itemView.findViewById(R.id.item_project_icon)
            private val nameView: TextView = itemView.findViewById(R.id.item_project_name)
            private val descView: TextView = itemView.findViewById(R.id.item_project_des)
            private val publicLabel: TextView = itemView.findViewById(R.id.publicLabelTv)
            private val starIcon: ImageView = itemView.findViewById(R.id.project_star_icon)

            fun bind(project: Project) {
                Glide.with(icon).load(project.logo).into(icon)
                nameView.text = project.name
                descView.text = project.description
                // A null or empty description hides the view with GONE, so it takes no space.
                descView.visibility = if (project.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                publicLabel.visibility = if (project.isPublic) View.VISIBLE else View.GONE
                // The star uses INVISIBLE rather than GONE, so it keeps its space and the row
                // layout does not shift between starred and unstarred projects.
                starIcon.visibility = if (project.isStar) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == typeName
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        if (holder is NormalViewHolder) {
            // Items of this type must carry a Project payload; any other payload makes this cast
            // throw.
            val project = items[position].payload as Project
            holder.bind(project)
            // Listeners are set again on every bind and replace the previous ones, so a recycled
            // holder never reports the project it showed before. The click lambda captures the
            // project as it was at bind time.
            holder.itemView.setOnClickListener { mListener.onProjectClick(project) }
            holder.itemView.setOnLongClickListener {
                // The position passed is the row's current adapter position, read at the long press.
                val current = holder.adapterPosition
                // NO_POSITION occurs when the row has been removed or the adapter has changed and
                // not yet been laid out again; in that case the press is consumed without calling
                // the listener.
                if (current != RecyclerView.NO_POSITION) mListener.onProjectLongClick(current)
                // Returning true consumes the long press, so no click is delivered after it.
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project, parent, false)
        return NormalViewHolder(view)
    }
}

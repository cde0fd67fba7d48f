/*
 * Renders list items tagged with this class's name as starred-project rows from item_star_project,
 * showing the logo, the name and a public label. Taps and long presses are forwarded to the
 * Listener in the same way as in ProjectNormalDelegate. If the payload is not a Project, the
 * holder's views and listeners stay as they were.
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R

class ProjectStarDelegate(private val mListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    interface Listener {
        fun onProjectClick(project: Project)
        fun onProjectLongClick(position: Int)
    }

    companion object {
        /**
         * The fully qualified class name keeps this type distinct from ProjectNormalDelegate's, so
         * isForViewType matches only starred rows.
         */
        private val typeName: String = ProjectStarDelegate::class.java.name

        @JvmStatic
        fun getTypeName() = typeName

        class StarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var logoView: RoundedImageView = itemView.findViewById(R.id.project_logo)
            private var nameView: TextView = itemView.findViewById(R.id.projectNameTv)
            private var publicLabel: TextView = itemView.findViewById(R.id.public_label)

            fun bind(project: Project) {
                // Clearing first stops any pending load on a recycled view and drops the previous
                // project's image; without it, a project with a null or empty logo would keep
                // showing the old logo.
                Glide.with(logoView).clear(logoView)
                // A null or empty logo starts no request, so the view stays cleared.
                project.logo?.let {
                    if (!it.isEmpty()) {
                        Glide.with(logoView).load(it).into(logoView)
                    }
                }
                nameView.text = project.name
                publicLabel.visibility = if (project.isPublic) View.VISIBLE else View.GONE
            }
        }
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == typeName
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        if (holder is StarViewHolder) {
            val payload = items[position].payload
            // When the payload is not a Project, nothing is bound and no listeners are replaced.
            if (payload is Project) {
                val project = payload
                holder.bind(project)
                holder.itemView.setOnClickListener { mListener.onProjectClick(project) }
                holder.itemView.setOnLongClickListener {
                    // The position is read at the time of the long press, so inserts or removals
                    // after binding do not make it stale; NO_POSITION is skipped, but the press is
                    // still consumed.
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) mListener.onProjectLongClick(current)
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_star_project, parent, false)
        return StarViewHolder(view)
    }
}

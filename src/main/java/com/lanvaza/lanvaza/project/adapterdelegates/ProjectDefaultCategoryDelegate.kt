/*
 * Renders the fixed project category rows, each showing a name and a formatted project count, and
 * passes row clicks to a ProjectTagListener. The delegate claims items whose type equals this
 * class's fully qualified name and casts their payload to ProjectTag. It then binds the tag to the
 * view holder and attaches a click listener that carries the same tag. The displayed name comes
 * from matching the tag's _id against four fixed id strings.
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R
import app.common.AttentionListPresenter

/**
 * Every row this delegate binds reports its clicks to this one listener, which is supplied at
 * construction.
 */
class ProjectDefaultCategoryDelegate(val mListener: ProjectTagListener): AdapterDelegate<List<DisplayableItem>>() {
    companion object {
        private val className = ProjectDefaultCategoryDelegate::class.java.name

        fun getClassName() = className

        class ProjectDefaultViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.name) lateinit var name: TextView
            @BindView(R.id.count) lateinit var count: TextView

            init {
                ButterKnife.bind(this, itemView)
            }

            fun bindTag(projectTag: ProjectTag) {
                // Only these four ids have a name; a tag with any other _id shows an empty name
                // while its count is still filled in.
                this.name.text = when (projectTag._id) {
                    "star_project_tag_id" -> itemView.context.getString(R.string.starred_projects_upcase)
                    "included_project_tag_id" -> itemView.context.getString(R.string.included_project)
                    "all_project_tag_id" -> itemView.context.getString(R.string.all_project)
                    "archived_project_tag_id" -> itemView.context.getString(R.string.project_in_recycle_bin)
                    else -> ""
                }
                this.count.text = AttentionListPresenter.formatCount(projectTag.projectCount, 999)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_project_default_category, parent, false)
        return ProjectDefaultViewHolder(itemView)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        // As with the header delegate, routing depends on the type string matching this class's
        // fully qualified name.
        return items[position].type == ProjectDefaultCategoryDelegate.getClassName()
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is ProjectDefaultViewHolder) {
            // Items of this type must carry a ProjectTag payload, or this cast throws.
            val projectTag = items[position].payload as ProjectTag
            holder.bindTag(projectTag)
            // The listener is set again on every bind, so a recycled view reports the tag at its
            // current position rather than one it showed before.
            holder.itemView.setOnClickListener { mListener.onTagClick(projectTag) }
        }
    }

    /**
     * Implemented by the screen that owns the list, which receives the tag of the clicked row.
     */
    interface ProjectTagListener {
        fun onTagClick(tag: ProjectTag)
    }
}

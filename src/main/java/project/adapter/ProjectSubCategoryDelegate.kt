/*
 * Renders a project-tag row. Rows whose item type equals this class name get a holder showing a
 * star marker, the tag name and a formatted project count. A tap reports the bound ProjectTag to
 * the listener. There is no long-press handling in this delegate.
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
import com.lanvaza.model.ProjectTag
import app.common.AttentionListPresenter

class ProjectSubCategoryDelegate(private val mListener: SubCategoryListener) : AdapterDelegate<List<DisplayableItem>>() {

    /**
     * Routing is by type string; the list builder must tag these rows with className.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == className
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is SubCategoryViewHolder) {
            // Unchecked cast: a matching type with a non-ProjectTag payload throws
            // ClassCastException.
            val projectTag = items[position].payload as ProjectTag
            holder.bind(projectTag)
            // Reassigned on each bind, so the lambda always holds the tag currently shown by this
            // holder.
            holder.itemView.setOnClickListener { mListener.onTagSelected(projectTag) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_category_project, parent, false)
        return SubCategoryViewHolder(view)
    }

    companion object {

        /**
         * Type tag that list items must carry to select this delegate.
         */
        val className: String = ProjectSubCategoryDelegate::class.java.name

        internal class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var starIcon: ImageView = itemView.findViewById(R.id.ic_star)
            private var tagNameView: TextView = itemView.findViewById(R.id.tag_name)
            private var countView: TextView = itemView.findViewById(R.id.count)
            fun bind(projectTag: ProjectTag) {
                // GONE rather than INVISIBLE, so for unstarred tags the star gives up its space in
                // the layout.
                starIcon.visibility = if (projectTag.isStar) View.VISIBLE else View.GONE
                tagNameView.text = projectTag.name
                // The count shown depends on AttentionListPresenter.formatCount, with 999 as its second
                // argument.
                countView.text = AttentionListPresenter.formatCount(projectTag.projectCount, 999)
            }
        }
    }

    /**
     * Receives the ProjectTag object itself rather than a position, so the value passed does not
     * depend on later list changes.
     */
    interface SubCategoryListener {
        fun onTagSelected(tag: ProjectTag)
    }
}

/*
 * Draws ProjectTag items as sub-category rows with an optional star, the tag name and a project
 * count, as one delegate of an AdapterDelegates RecyclerView adapter. The adapter selects it
 * through isForViewType, inflates rows with onCreateViewHolder and fills them in onBindViewHolder.
 * The click listener is required by the constructor, so every row click reaches mListener.
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R
import app.common.AttentionListPresenter

class ProjectSubCategoryDelegate(val mListener: TagClickListener) : AdapterDelegate<List<DisplayableItem>>() {

    interface TagClickListener {
        fun onTagClick(tag: ProjectTag)
    }

    companion object {

        // Items whose type equals this name are handled by this delegate
        val className = ProjectSubCategoryDelegate::class.java.name

        class ProjectSubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.ic_star)
            lateinit var starIcon: ImageView
            @BindView(R.id.tag_name)
            lateinit var tagName: TextView
            @BindView(R.id.count)
            lateinit var count: TextView

            /**
             * Binds the three views when the holder is built, so the inflated layout needs the
             * ic_star, tag_name and count ids.
             */
            init {
                ButterKnife.bind(this, itemView)
            }

            fun bindTag(projectTag: ProjectTag) {
                // Both branches are set because holders are recycled. GONE, unlike INVISIBLE, also
                // frees the space the star would take.
                starIcon.visibility = if (projectTag.isStar) View.VISIBLE else View.GONE
                tagName.text = projectTag.name
                count.text = AttentionListPresenter.formatCount(projectTag.projectCount, 999)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_sub_category, parent, false)
        return ProjectSubCategoryViewHolder(view)
    }

    /**
     * className is public so that list-building code can give items this delegate's type. Only
     * exact string equality matches.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int) =
            items[position].type == className

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is ProjectSubCategoryViewHolder) {
            // Throws on a payload that is not a ProjectTag. The click lambda is rebuilt on each
            // bind so a reused row reports the tag it currently shows.
            val item = items[position].payload as ProjectTag
            holder.bindTag(item)
            holder.itemView.setOnClickListener {
                mListener.onTagClick(item)
            }
        }
    }
}

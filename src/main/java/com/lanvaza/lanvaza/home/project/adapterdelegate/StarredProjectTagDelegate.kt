/*
 * Renders a starred project tag row for a delegate-based list: the delegate claims items whose
 * type equals its class name, inflates the row, and binds only items whose payload carries the tag
 * with thumbnails. Each row shows the name, a formatted project count and a horizontal strip of
 * thumbnails. The strip is backed by a nested adapter that is created once per row holder and
 * refreshed on rebind. Tapping the row hands the plain tag back through the listener given at
 * construction.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.ImageLoaderAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.project.model.ProjectTagWithProjectThumbnails

class StarredProjectTagDelegate(private val mListener: ProjectTagClickListener) :
        AdapterDelegate<List<DisplayableItem>>() {

    /**
     * Claims a position only when the item's type string equals viewType, so producers must tag
     * items with this class's fully qualified name.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.l_project_tag_starred_item, parent, false)
        return ProjectTagViewHolder(view)
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is ProjectTagViewHolder) {
            val item = items[position]
            val payload = item.payload
            // Binding and the click handler are set only for this payload type; the listener
            // receives the inner projectTag, not the wrapper.
            if (payload is ProjectTagWithProjectThumbnails) {
                holder.bindProjectTag(payload)
                holder.itemView.setOnClickListener { mListener.onProjectTagClick(payload.projectTag) }
            }
        }
    }

    interface ProjectTagClickListener {
        fun onProjectTagClick(projectTag: ProjectTag)
    }

    companion object {
        val viewType: String = StarredProjectTagDelegate::class.java.name

        class ProjectTagViewHolder(
                itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            private var nameText: TextView = itemView.findViewById(R.id.txtProjectTagName)
            private var countText: TextView = itemView.findViewById(R.id.txtProjectCount)
            private var thumbnailsView: RecyclerView = itemView.findViewById(R.id.projectThumbnailsContainer)

            fun bindProjectTag(projectTag: ProjectTagWithProjectThumbnails) {
                nameText.text = projectTag.name
                // The count format comes from the English label when grayscale mode is on and from
                // the placeholder string otherwise; the count is passed as the format argument in
                // both cases.
                countText.text = String.format(if (GrayscaleAgent.isEnabled()) itemView.context.getString(R.string.label_project_tag_count_en) else itemView.context.getString(R.string.project_count_with_placeholder), projectTag.count)
                thumbnailsView.visibility = View.VISIBLE
                // A new horizontal layout manager is assigned on every bind, while the adapter
                // below is kept so a recycled row reuses it.
                thumbnailsView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                if (thumbnailsView.adapter == null) {
                    thumbnailsView.adapter = ProjectThumbnailAdapter()
                }
                (thumbnailsView.adapter as? ProjectThumbnailAdapter)?.updateProjectTag(projectTag)
            }
        }

        class ProjectThumbnailAdapter : RecyclerView.Adapter<ThumbnailViewHolder>() {
            private var projectTag: ProjectTagWithProjectThumbnails? = null

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.l_project_tag_starred_thumbnail_item, parent, false)
                return ThumbnailViewHolder(view)
            }

            /**
             * Zero rows until a tag has been set.
             */
            override fun getItemCount(): Int = projectTag?.thumbnails?.size ?: 0

            override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
                if (projectTag != null) {
                    ImageLoaderAgent.getImageLoader().displayImage(projectTag!!.thumbnails[position], holder.thumbnailImage)
                } else {
                    holder.thumbnailImage.setImageDrawable(null)
                }
            }

            /**
             * Skips the reload when the new thumbnail list equals the current one by content
             * (Kotlin == on lists), so rebinding the same tag does not redisplay every image; only
             * the thumbnails are read from the stored tag.
             */
            fun updateProjectTag(projectTag: ProjectTagWithProjectThumbnails) {
                if (projectTag.thumbnails == this.projectTag?.thumbnails) {
                    return
                }
                this.projectTag = projectTag
                notifyDataSetChanged()
            }
        }

        class ThumbnailViewHolder(
                itemView: View
        ): RecyclerView.ViewHolder(itemView) {
            val thumbnailImage: ImageView = itemView.findViewById(R.id.imgThumbnail)
        }
    }
}

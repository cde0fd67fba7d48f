/*
 * Shows starred project tags as rows, each with a name, a formatted project count and a horizontal
 * strip of thumbnails. Tapping a row passes its ProjectTag to the StarredTagListener. The delegate
 * claims items by a type string equal to its class name and binds only ProjectTagSummary payloads.
 * Each row holder owns a nested RecyclerView whose adapter is created once and then given the
 * current summary. That adapter redraws only when the thumbnail URL list changes.
 */
package app.project.section

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTag
import app.project.tag.ProjectTagSummary
import app.image.ImageLoaderHelper

class StarredProjectTagDelegate(private val mListener: StarredTagListener) : AdapterDelegate<List<DisplayableItem>>() {

    interface StarredTagListener {
        fun onTagSelected(projectTag: ProjectTag)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean
            = items[position].type == sStarredTagType

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ProjectTagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_tag_starred, parent, false))

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder !is ProjectTagViewHolder)
            return
        val item = items[position]
        val payload = item.payload
        // A payload of another class leaves the row, and its click listener, as they were from the
        // previous bind.
        if (payload is ProjectTagSummary) {
            holder.bindProjectTag(payload)
            // The listener is replaced on every bind so it holds this position's summary rather
            // than one from a recycled row.
            holder.itemView.setOnClickListener { onTagClicked(payload, it) }
        }
    }

    private fun onTagClicked(projectTag: ProjectTagSummary, view: View) {
        // The summary's payload field is the ProjectTag handed to the listener.
        mListener.onTagSelected(projectTag.payload)
    }

    companion object {
        private val sStarredTagType: String = StarredProjectTagDelegate::class.java.name

        fun getStarredTagType(): String = sStarredTagType

        class ProjectTagViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

            private val nameView: TextView = itemView.findViewById(R.id.text_view_c17)
            private val countView: TextView = itemView.findViewById(R.id.text_view_c16)
            private val thumbnailList: RecyclerView = itemView.findViewById(R.id.recycler_view_7e9)

            fun bindProjectTag(payload: ProjectTagSummary) {
                nameView.text = payload.payloadName
                // The count text comes from one of two format strings, chosen by the grayscale
                // flag, filled with getProjectCount() and formatted in the default locale.
                countView.text = String.format(itemView.context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_starred_project_tag_delegate_11f4 else R.string.text_starred_project_tag_delegate_bcf), payload.getProjectCount())
                thumbnailList.visibility = View.VISIBLE
                // A new horizontal, non-reversed layout manager is set on every bind.
                thumbnailList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // The adapter is created only once per holder, so a recycled row reuses it along
                // with its stored summary.
                if (thumbnailList.adapter == null) {
                    thumbnailList.adapter = ProjectThumbnailAdapter()
                }
                (thumbnailList.adapter as? ProjectThumbnailAdapter)?.setProjectTag(payload)
            }
        }

        class ProjectThumbnailAdapter : RecyclerView.Adapter<ThumbnailViewHolder>() {
            /**
             * Null until the first setProjectTag call, and the item count is 0 while it stays
             * null.
             */
            private var projectTag: ProjectTagSummary? = null

            override fun getItemCount(): Int {
                // The count is the number of URLs, and it is 0 when either the summary or its URL
                // list is null.
                return projectTag?.getProjectThumbnailUrls()?.size ?: 0
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
                return ThumbnailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_thumbnail, parent, false))
            }

            override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
                if (projectTag != null) {
                    // Loads the URL at this position into the image view; the position is always
                    // below the count given above.
                    ImageLoaderHelper.getImageLoader().displayImage(projectTag!!.getProjectThumbnailUrls()[position], holder.thumbnailView)
                } else {
                    holder.thumbnailView.setImageDrawable(null)
                }
            }

            /**
             * Lists are compared by equals. For example, a new summary with the same URLs in the
             * same order returns early, and the older summary stays stored. On the first call, a
             * summary with a null URL list also returns early, because null equals null, so the
             * count stays 0.
             */
            fun setProjectTag(projectTag: ProjectTagSummary) {
                // Nothing to refresh while the thumbnail list is unchanged
                if (projectTag.getProjectThumbnailUrls() == this.projectTag?.getProjectThumbnailUrls())
                    return
                this.projectTag = projectTag
                // Every thumbnail is rebound, since no finer change information is kept.
                notifyDataSetChanged()
            }
        }

        class ThumbnailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val thumbnailView: ImageView = itemView.findViewById(R.id.image_view_46b)
        }
    }
}

/*
 * A FrameLayout that shows one progress record with its status icon, title, optional content,
 * relative update time and a horizontal strip of image thumbnails, or a hint when no record
 * exists. All data comes from a ContextProvider. setContextProvider stores it and draws once, and
 * updateViews reads the provider again on every call, so callers must call updateViews after the
 * provider's values change. The click handlers also read the provider when clicked, and open the
 * create screen or the detail screen.
 */
package com.lanvaza.component.progressInfo

import app.common.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.click.setDebouncedClick
import com.lanvaza.model.Project
import com.lanvaza.model.Work
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.iconfont.IconFont
import com.lanvaza.lanvaza.progressInfo.ProgressInfoCreateActivity
import com.lanvaza.lanvaza.progressInfo.ProgressInfoDetailActivity
import com.lanvaza.lanvaza.progressInfo.ProgressInfoUi
import app.util.DateFormatUtils
import app.image.ImageLoaderHelper

/**
 * 展示进展信息
 *      状态
 *      内容
 *      查看详情
 *      更新时间
 *  如果没有： 提示创建进展
 */
class ProgressInfoComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * This is lateinit, so updateViews or either click handler throws if it runs before
     * setContextProvider.
     */
    private lateinit var contextProvider: ContextProvider

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflating against this parent with attachToRoot false still builds layout params from
        // the layout root's attributes; addView then attaches the root as the only child.
        LayoutInflater.from(context).inflate(R.layout.view_progress_info, this, false).also(::addView)

        // Logs an analytics event first, then opens the create screen with the provider's sourceId
        // and the project id, which is null when there is no project.
        findViewById<LinearLayout>(R.id.actionWrap).setDebouncedClick {
            Analytics.newEvent()
                .putResource(R.string.category_task_detail_container, R.string.category_task_detail_container_title)
                .track(R.string.action_task_detail_container_create_progress)
            ProgressInfoCreateActivity
                .start(
                    context,
                    contextProvider.sourceId,
                    contextProvider.project?.id
            )
        }
        findViewById<View>(R.id.detail).setDebouncedClick {
            // Does nothing when the provider has no progress info, so a click that arrives before
            // data exists is ignored.
            contextProvider.progressInfo?.also {
                ProgressInfoDetailActivity.start(
                    context,
                    it,
                    contextProvider.project,
                    canOverview = true
                )
            }
        }

        findViewById<RecyclerView>(R.id.imageRv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The decoration puts an 8dp gap after each thumbnail, including the last one.
            addItemDecoration(ItemSpacingDecoration())
        }
    }

    fun setContextProvider(contextProvider: ContextProvider) {
        this.contextProvider = contextProvider
        updateViews()
    }

    fun updateViews() {
        val progressInfo = contextProvider.progressInfo
        if (progressInfo != null) {
            // INVISIBLE rather than GONE, so the hint still takes its layout space and the row
            // does not shift when a record appears.
            findViewById<IconFont>(R.id.hintIv).visibility = View.INVISIBLE
            findViewById<View>(R.id.detail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleTv).text = progressInfo.title
            // Content that is null, empty or only whitespace hides the content view instead of
            // showing a blank line.
            if (!progressInfo.content.isNullOrBlank()) {
                findViewById<TextView>(R.id.contentTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.contentTv).text = progressInfo.content
            } else {
                findViewById<TextView>(R.id.contentTv).visibility = View.GONE
            }
            findViewById<TextView>(R.id.dateTv).text = DateFormatUtils.formatRelativeTime(context, progressInfo.updated)
            this.findViewById<ImageView>(R.id.progressStatusIv).also {
                ProgressInfoUi.setStatusIcon(it, progressInfo)
            }

            // Only attachments whose fileCategory is "image" are shown. When attachments is null,
            // the list is hidden.
            progressInfo.attachments?.filter { it.fileCategory == "image" }?.let { images ->
                if (images.count() > 0) {
                    findViewById<RecyclerView>(R.id.imageRv).visibility = View.VISIBLE
                    // A new adapter is created on every update, with the thumbnail strip capped at
                    // 6 cells.
                    findViewById<RecyclerView>(R.id.imageRv).adapter =
                        ImageAdapter(
                            images,
                            6
                        )
                } else {
                    findViewById<RecyclerView>(R.id.imageRv).visibility = View.GONE
                }
            }
            // This is needed because the safe-call chain skips the whole let block when
            // attachments is null, and the strip would otherwise keep its visibility from an
            // earlier update.
            if (progressInfo.attachments == null) findViewById<RecyclerView>(R.id.imageRv).visibility = View.GONE
        } else {
            // Only the hint and the detail view change in this branch, and the other views keep
            // whatever an earlier update put there.
            findViewById<IconFont>(R.id.hintIv).visibility = View.VISIBLE
            findViewById<View>(R.id.detail).visibility = View.GONE
        }
    }

    /**
     * The values are read each time updateViews or a click handler runs. sourceId is passed to the
     * create screen, and project and progressInfo may be null.
     */
    interface ContextProvider {
        val sourceId: String
        val project: Project?
        val progressInfo: ProgressInfo?
    }

    class ImageAdapter(
        private val images: List<Work>,
        private val maxCount: Int
    ) : RecyclerView.Adapter<ImageViewHolder>() {
        /**
         * The count is capped at maxCount, so 9 images with maxCount 6 give 6 cells.
         */
        override fun getItemCount() = images.size.coerceAtMost(maxCount)

        /**
         * True only for the last visible cell, and only when some images do not fit in the cap.
         * Because itemCount never exceeds images.size, the middle check always holds.
         */
        private fun isMoreIndicatorPosition(position: Int) =
            position == itemCount - 1 && position < images.size && images.size > maxCount

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.bindImage(images[position])
            if (isMoreIndicatorPosition(position)) {
                // With 9 images and 6 cells, the sixth cell still shows its own image and carries
                // the badge "3+" for the three images left out.
                holder.showCount("${images.size - itemCount}+")
            } else {
                // The badge is hidden explicitly because recycled holders may still show one from
                // an earlier bind.
                holder.hideCount()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            // The view is not attached here, because RecyclerView adds item views itself.
            LayoutInflater.from(parent.context).inflate(R.layout.item_img, parent, false).also {
                return ImageViewHolder(it)
            }
        }
    }

    class ImageViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imgIv)
        private val countView: TextView = itemView.findViewById(R.id.countTv)
        fun bindImage(work: Work) {
            // Loads the work's thumbnailUrl into the cell using the helper's scaled placeholder
            // options.
            ImageLoaderHelper.getImageLoader().displayImage(
                work.thumbnailUrl,
                imageView,
                ImageLoaderHelper.SCALED_PLACEHOLDER_OPTIONS
            )
        }

        fun hideCount() {
            countView.visibility = View.GONE
        }

        fun showCount(text: String) {
            countView.visibility = View.VISIBLE
            countView.text = text
        }
    }

    companion object
}

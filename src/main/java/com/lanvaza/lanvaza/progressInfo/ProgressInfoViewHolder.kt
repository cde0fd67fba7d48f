/*
 * Shows one progress entry as a list row: title, content, relative update time, a status icon
 * tinted by ProgressInfoUi, a horizontal strip of image attachments and a row of counters. bind
 * fills all of these and sets a click that opens the detail screen with the whole entry. The
 * counter row is rebuilt from scratch by bindInfoGroup on each bind, using createInfoItem for each
 * counter, and is hidden when it ends up empty. Because holders are recycled, every branch sets
 * visibility explicitly, so no state from an earlier entry survives.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Analytics
import com.lanvaza.component.progressInfo.ItemSpacingDecoration
import com.lanvaza.component.progressInfo.ProgressInfoComponent
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R
import app.util.DateFormatUtils
import app.util.DensityUtil

class ProgressInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.titleTv)
    private val contentView: TextView = itemView.findViewById(R.id.contentTv)
    private val dateView: TextView = itemView.findViewById(R.id.dateTv)
    private val statusIcon: ImageView = itemView.findViewById(R.id.progressStatusIv)
    private val infoGroup: ViewGroup = itemView.findViewById(R.id.infoGroup)
    private val attachmentList: RecyclerView = itemView.findViewById<View>(R.id.attachment_list) as RecyclerView

    /**
     * The layout manager and spacing decoration are set once per holder. bind only swaps the
     * adapter, so the decoration is not added again when the holder is reused.
     */
    init {
        attachmentList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        attachmentList.addItemDecoration(ItemSpacingDecoration())
    }

    /**
     * Tracks the event, then starts the detail activity with no project and with the overview flag
     * off.
     */
    private fun openDetail(progressInfo: ProgressInfo, view: View) {
        Analytics.newEvent().track(R.string.event_task_progressinfo_show_detail)
        ProgressInfoDetailActivity.start(view.context, progressInfo, null, false)
    }

    fun bind(progressInfo: ProgressInfo) {
        // The listener captures this entry, so it is replaced on each bind to follow the recycled
        // row's new data.
        itemView.setOnClickListener {
            openDetail(progressInfo, it)
        }
        titleView.text = progressInfo.title
        contentView.text = progressInfo.content
        dateView.text = DateFormatUtils.formatRelativeTime(itemView.context, progressInfo.updated)
        ProgressInfoUi.setStatusIcon(statusIcon, progressInfo)

        // Only attachments whose fileCategory is image go to the strip; a null attachment list
        // gives null here.
        val images = progressInfo.attachments?.filterTo(ArrayList()) { it.fileCategory == "image" }
        if (images != null) {
            // For example, three attachments of which one is an image show a strip of one, while
            // zero images hide the strip. A new adapter is created on every bind.
            if (images.size > 0) {
                attachmentList.visibility = View.VISIBLE
                attachmentList.adapter = ProgressInfoComponent.ImageAdapter(images, 6)
            } else {
                attachmentList.visibility = View.GONE
            }
        } else {
            attachmentList.visibility = View.GONE
        }

        bindInfoGroup(infoGroup, progressInfo)
    }

    /**
     * removeAllViews must come first, since the group still holds the counters of the previously
     * bound entry.
     */
    fun bindInfoGroup(group: ViewGroup, data: ProgressInfo) {
        group.removeAllViews()
        // A count of zero adds no counter, so only the non-zero ones appear.
        if (data.activityCount > 0) {
            group.addView(
                createInfoItem(
                    itemView.context,
                    group,
                    com.lanvaza.todo.R.layout.item_progress_info_info_text,
                    R.drawable.ic_feed,
                    data.activityCount.toString()
                )
            )
        }
        if (data.likeCount > 0) {
            group.addView(
                createInfoItem(
                    itemView.context,
                    group,
                    com.lanvaza.todo.R.layout.item_progress_info_info_text,
                    R.drawable.ic_like,
                    data.likeCount.toString()
                )
            )
        }
        // This counter counts all attachments, images or not; for example, it shows 3 when only
        // one of the three is an image.
        val attachments = data.attachments
        if (attachments != null) {
            if (attachments.isNotEmpty()) {
                group.addView(
                    createInfoItem(
                        itemView.context,
                        group,
                        com.lanvaza.todo.R.layout.item_progress_info_info_text,
                        R.drawable.ic_attachment,
                        attachments.size.toString()
                    )
                )
            }
        }
        // With all three counters absent, the group is set to gone, so it takes no space.
        if (group.childCount > 0) {
            group.visibility = View.VISIBLE
        } else {
            group.visibility = View.GONE
        }
    }

    /**
     * Inflates the given layout without attaching it, sets the text and puts the icon on the left
     * side.
     */
    fun createInfoItem(
        context: Context,
        container: ViewGroup,
        @LayoutRes layoutRes: Int,
        @DrawableRes drawableRes: Int,
        text: CharSequence
    ): TextView {
        val view = LayoutInflater.from(context).inflate(layoutRes, container, false) as TextView
        view.text = text

        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set here
        // to a 16dp square in pixels; without bounds the icon would not show.
        val drawableSize = DensityUtil.dpToPx(context, 16f)
        drawable?.bounds = Rect(0, 0, drawableSize, drawableSize)
        view.setCompoundDrawables(drawable, null, null, null)

        return view
    }

}

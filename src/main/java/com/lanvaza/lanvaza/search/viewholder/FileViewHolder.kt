/*
 * Fills a file row: it hands the thumbnail URL and file type to FileTypeView, shows the file name
 * and shows the project name if there is one. A tap reports the row's adapter position to the
 * listener. bind runs per item, while the click handler is set once in init.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.FileTypeView

class FileViewHolder(containerView: View, val listener: OnFileClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.item_work_type_logo)
    lateinit var workTypeView: FileTypeView
    @BindView(R.id.item_work_name)
    lateinit var nameTextView: TextView
    @BindView(R.id.work_projectName)
    lateinit var projectNameTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        containerView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // NO_POSITION (-1) means the holder is not bound to an item, so such taps are
                // skipped.
                if (adapterPosition >= 0) {
                    listener.onClick(adapterPosition)
                }
            }
        })
    }

    fun bind(context: Context, work: Work) {
        // Hidden when the project is missing or its name is null or blank. Visibility is set in
        // both branches so recycled rows stay correct.
        if (work.project == null || work.project?.name.isNullOrBlank()) {
            projectNameTextView.visibility = View.GONE
        } else {
            projectNameTextView.visibility = View.VISIBLE
            projectNameTextView.text = work.project?.name ?: ""
        }
        workTypeView.setFileInfo(work.thumbnailUrl, work.fileType)
        nameTextView.text = work.fileName
    }

    interface OnFileClickListener {
        fun onClick(position: Int)
    }
}

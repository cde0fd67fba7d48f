/*
 * Holds one search-history row: the constructor binds the text view and reports row clicks by
 * adapter position. The class sets no text itself, and historyTextView is public for the caller to
 * fill.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.lanvaza.R

class SearchHistoryViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.historyTextView)
    lateinit var historyTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            // Clicks while the holder has no adapter position (-1) are ignored.
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
        }
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}

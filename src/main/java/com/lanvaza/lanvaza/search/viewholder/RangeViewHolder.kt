/*
 * Shows one search-range option as a label with a check mark. The label text comes from the
 * ReaderCallback, keyed by the position value passed to bindRange. The mark reflects one flag of
 * the given TextRange. A row click reports the adapter position and flips the mark locally, and
 * the next bind resets the mark from the TextRange.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.tql.TextRange

class RangeViewHolder(
    containerView: View,
    val listener: OnItemClickListener,
    private val readerCallback: ReaderCallback
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.search_filter_range_text)
    lateinit var nameTextView: TextView

    @BindView(R.id.search_filter_range_check)
    lateinit var checkImageView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            // VISIBLE and INVISIBLE keep the mark's space. The flip happens even when the position
            // guard skips the listener call.
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
            checkImageView.visibility =
                    if (checkImageView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
    }

    fun bindRange(context: Context, position: Int, textRange: TextRange) {
        // Only the values 231, 232 and 233 are handled, matched in turn to isTitle, isContent and
        // isActivity. Any other position leaves the text and mark as the reused holder last had
        // them.
        when (position) {
            231 -> {
                nameTextView.text = readerCallback.readText(position)
                checkImageView.visibility = if (textRange.isTitle) View.VISIBLE else View.INVISIBLE
            }
            232 -> {
                nameTextView.text = readerCallback.readText(position)
                checkImageView.visibility = if (textRange.isContent) View.VISIBLE else View.INVISIBLE
            }
            233 -> {
                nameTextView.text = readerCallback.readText(position)
                checkImageView.visibility = if (textRange.isActivity) View.VISIBLE else View.INVISIBLE
            }
        }

    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }

    /**
     * Supplies the label for a position value. bindRange calls it with the same value it switches
     * on.
     */
    interface ReaderCallback {
        fun readText(position: Int): String
    }
}

/*
 * Shows one search-filter row with a title from the TitleProvider and a check mark. bind sets the
 * mark from the TextRange flag that matches the type, and a click reports the position, then flips
 * the mark locally.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.search.tql.TextRange

// Filter type Holder
class SearchFilterRangeHolder(containerView: View, private val listener: ClickListener, private val titleProvider: TitleProvider): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(position: Int)
    }
    interface TitleProvider {
        fun getTitle(previewType: Int): String
    }
    private val rangeText: TextView = containerView.findViewById(R.id.search_filter_range_text)
    private val rangeCheck: ImageView = containerView.findViewById(R.id.search_filter_range_check)
    init {
        itemView.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(adapterPosition)
            // The flip runs even when the position check fails and never touches the TextRange, so
            // the listener must update the filters for a later bind to agree.
            if (rangeCheck.visibility==View.VISIBLE) rangeCheck.visibility = View.INVISIBLE else rangeCheck.visibility = View.VISIBLE
        }
    }

    fun bind(context: Context, type: Int, filters: TextRange) {
        // 231, 232 and 233 read isTitle, isContent and isActivity; other types leave the text and
        // mark as they were.
        when (type) {
            232 -> {
                rangeText.text = titleProvider.getTitle(type)
                rangeCheck.visibility = if (filters.isContent) View.VISIBLE else View.INVISIBLE
            }
            233 -> {
                rangeText.text = titleProvider.getTitle(type)
                rangeCheck.visibility = if (filters.isActivity) View.VISIBLE else View.INVISIBLE
            }
            231 -> {
                rangeText.text = titleProvider.getTitle(type)
                rangeCheck.visibility = if (filters.isTitle) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}

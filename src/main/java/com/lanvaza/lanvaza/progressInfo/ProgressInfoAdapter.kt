/*
 * Feeds a RecyclerView a list whose position 0 is always a count header and whose later positions
 * show ProgressInfo entries, so each list index is shifted by one against the adapter position.
 * setItems either replaces or appends entries, removeItem drops one by id, and setTotalCount
 * updates only the header. Each of these three notifies the RecyclerView itself, so callers never
 * need to.
 */
package com.lanvaza.lanvaza.progressInfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R

class ProgressInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<ProgressInfo> = ArrayList()

    private var totalCount = 0

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty list still shows one row with the count.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 marks the header; onCreateViewHolder and onBindViewHolder use the same two values
        // to pick the holder.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Adapter position 3 binds items[2], since the header takes position 0.
        if (getItemViewType(position) == 0) {
            (holder as CountViewHolder).bindCount(totalCount)
        } else {
            (holder as ProgressInfoViewHolder).bind(items[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_progress_info_count, parent, false)
            return CountViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_progress_info_content, parent, false)
            return ProgressInfoViewHolder(view)
        }
    }

    /**
     * With clear set, the old items are dropped first; otherwise the new page is appended. The
     * list must not be null, because of the !! below.
     */
    fun setItems(list: List<ProgressInfo>?, clear: Boolean = false) {
        if (clear && items.size > 0) {
            items.clear()
        }
        items.addAll(list!!)
        notifyDataSetChanged()
    }

    fun removeItem(progressInfoId: String) {
        val index = items.indexOfFirst { it.id == progressInfoId }
        if (index != -1) {
            items.removeAt(index)
            // position 0 is the count header
            notifyItemRemoved(index + 1)
        }
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
        // Only the header row is redrawn; the item rows stay as they are.
        notifyItemChanged(0)
    }

    companion object ProgressInfoAdapterCompanion {
    }

}

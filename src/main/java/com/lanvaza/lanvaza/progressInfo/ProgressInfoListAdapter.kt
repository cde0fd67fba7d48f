/*
 * Shows a header row at position 0 followed by one row per ProgressInfo. The header binds a count
 * that is set separately through setHeaderCount, not taken from the list size. Because the header
 * always sits at position 0, list index i is adapter position i + 1 in binding, removal
 * notifications and getItemCount. The header row still appears when the list is empty.
 */
package com.lanvaza.lanvaza.progressInfo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R

class ProgressInfoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val progressInfos = mutableListOf<ProgressInfo>()
    /**
     * Stays 0 until setHeaderCount is called.
     */
    private var headerCount: Int = 0

    /**
     * The +1 is the header, so an empty list still yields one item.
     */
    override fun getItemCount(): Int = progressInfos.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            (holder as ProgressInfoHeaderViewHolder).bind(headerCount)
        } else {
            (holder as ProgressInfoViewHolder).bind(progressInfos[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == 0) {
            val view = layoutInflater.inflate(R.layout.view_progress_info_list_header, parent, false)
            ProgressInfoHeaderViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.list_item_progress_info, parent, false)
            ProgressInfoViewHolder(view)
        }
    }

    /**
     * With clear = false the items are appended to what is already shown; items must not be null,
     * because !! throws on null.
     */
    fun replaceItems(items: List<ProgressInfo>?, clear: Boolean = false) {
        if (clear && progressInfos.isNotEmpty()) {
            progressInfos.clear()
        }
        progressInfos.addAll(items!!)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so later changes made through the adapter show up in the
     * returned reference.
     */
    fun getItems(): List<ProgressInfo> {
        return progressInfos
    }

    fun removeById(progressInfoId: String) {
        // Only the first entry with a matching id is removed; an unknown id changes nothing.
        val position = progressInfos.indexOfFirst { it.id == progressInfoId }
        if (position != -1) {
            progressInfos.removeAt(position)
            // Adds 1 to skip the header; for example, list index 2 is adapter row 3.
            notifyItemRemoved(position + 1)
        }
    }

    fun setHeaderCount(allProgressesCount: Int) {
        headerCount = allProgressesCount
        // Rebinds only the header row, which is always position 0.
        notifyItemChanged(0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}

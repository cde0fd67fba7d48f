/*
 * Holds the header row of the progress list and fills its text view with the total count,
 * formatted through a string resource that takes the count as its argument.
 */
package com.lanvaza.lanvaza.progressInfo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R

class CountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val countText: TextView = itemView.findViewById(R.id.text)

    fun bindCount(count: Int) {
        countText.text = itemView.context.getString(com.lanvaza.lanvaza.R.string.label_total_progress_info_count, count)
    }
}

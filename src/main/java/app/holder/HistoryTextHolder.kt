/*
 * Holds one search history row: a text view for the entry, and a row click that reports its
 * adapter position, skipped while that position is negative.
 */
package app.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

//search History item holder
class HistoryTextHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(position: Int)
    }
    val historyText: TextView = containerView.findViewById(R.id.historyTextView)
    init {
        itemView.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(adapterPosition)
        }
    }

}

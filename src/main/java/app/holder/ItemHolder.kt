/*
 * Binds no data. It only turns a tap on the item view into a listener call with the adapter
 * position, dropping taps while the position is NO_POSITION (-1).
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(v: View?) {
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

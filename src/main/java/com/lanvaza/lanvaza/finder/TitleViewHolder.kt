/*
 * Holds a single title view and reports row taps to an OnIndexChangeListener by position.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R

/**
 * A click reports adapterPosition; a click while it is NO_POSITION (-1) is dropped.
 */
class TitleViewHolder(containerView: View, private val listener: OnIndexChangeListener) : RecyclerView.ViewHolder(containerView) {
    /**
     * R here is butterknife.R, so the id comes from that class.
     */
    val titleView = containerView.findViewById<TextView>(R.id.title)

    init {
        itemView.setOnClickListener { onItemClicked(this, it) }
    }

    companion object {

        private fun onItemClicked(holder: TitleViewHolder, view: View) {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            holder.listener.onIndexChanged(holder.adapterPosition)
        }
    }

}

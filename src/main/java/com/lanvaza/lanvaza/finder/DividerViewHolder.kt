/*
 * Holds a row's three divider views and title, and turns a tap anywhere on the row into an
 * onIndexChanged call carrying the holder's adapter position.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

class DividerViewHolder(containerView: View, private val listener: OnIndexChangeListener) : RecyclerView.ViewHolder(containerView) {

    val mainDivider = containerView.findViewById<View>(R.id.main_divider)
    val subDivider = containerView.findViewById<View>(R.id.sub_divider)
    val stageDivider = containerView.findViewById<View>(R.id.stage_divider)
    val titleView = containerView.findViewById<TextView>(R.id.title)

    init {
        itemView.setOnClickListener { onItemClicked(this, it) }
    }

    companion object {

        private fun onItemClicked(holder: DividerViewHolder, view: View) {
            val position = holder.adapterPosition
            // NO_POSITION (-1) means the holder has no current place in the adapter, so the tap is
            // dropped.
            if (position == RecyclerView.NO_POSITION) return
            holder.listener.onIndexChanged(position)
        }
    }

}

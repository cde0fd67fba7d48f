/*
 * Holds the views of a reference-style row used for tasks, and sends both checkbox taps and row
 * taps to one listener as the row's adapter position. The position is not checked for NO_POSITION
 * here, so the listener must bounds-check it before indexing.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R

class TaskViewHolder(containerView: View, private val listener: OnItemClickListener2) : RecyclerView.ViewHolder(containerView) {

    interface OnItemClickListener2 {
        fun onItemClick(position: Int)
    }

    val title: TextView = containerView.findViewById(R.id.title)
    val info: TextView = containerView.findViewById(R.id.info)
    val route: TextView = containerView.findViewById(R.id.text_view_8c1)
    val checkBox: CheckBox = containerView.findViewById(R.id.check_box_1ad)
    val avatar: ImageView = containerView.findViewById(R.id.avatar)
    val icon: ImageView = containerView.findViewById(R.id.icon)

    init {
        // Both targets report the same event, so the receiver cannot tell a checkbox tap from a
        // row tap.
        checkBox.setOnClickListener { onCheckBoxClick(it) }
        itemView.setOnClickListener { onItemClick(it) }
    }

    private fun onCheckBoxClick(view: View) {
        listener.onItemClick(adapterPosition)
    }

    private fun onItemClick(view: View) {
        listener.onItemClick(adapterPosition)
    }
}

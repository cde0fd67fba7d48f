/*
 * Holds the views of one scene-field row and reports a tap as the row's current adapter position,
 * so the adapter reads the clicked item from its own list at click time instead of capturing it at
 * bind time.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R

class SceneFieldViewHolder(containerView: View, private val listener: OnIndexChangeListener) : RecyclerView.ViewHolder(containerView) {
    val mainDivider: View = containerView.findViewById(R.id.view_632)
    val subDivider: View = containerView.findViewById(R.id.view_9c9)
    val stageDivider: View = containerView.findViewById(R.id.view_99a)
    val title: TextView = containerView.findViewById(R.id.title)
    private val icon: ImageView = containerView.findViewById(R.id.icon)

    init {
        itemView.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        val position = adapterPosition
        // The position is NO_POSITION while the holder is detached or its item is pending removal;
        // such taps are dropped, so the listener never receives -1.
        if (position == RecyclerView.NO_POSITION) return
        listener.onIndexChanged(position)
    }
}

package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R

class PostViewHolder(containerView: View, private val listener: OnIndexChangeListener) :
    RecyclerView.ViewHolder(containerView) { 

    val mainDivider: View = containerView.findViewById(com.lanvaza.lanvaza.R.id.main_divider)
    val subDivider: View = containerView.findViewById(com.lanvaza.lanvaza.R.id.sub_divider)
    val stageDivider: View = containerView.findViewById(com.lanvaza.lanvaza.R.id.stage_divider)
    val titleView: TextView = containerView.findViewById(R.id.title)
    val iconView: ImageView = containerView.findViewById(R.id.icon)

    /**
     * Reads adapterPosition at click time, so it follows later moves. It can be
     * RecyclerView.NO_POSITION (-1) once the item is no longer bound; such a click is dropped.
     */
    init {
        itemView.setOnClickListener { 
            if (adapterPosition != RecyclerView.NO_POSITION) listener.onIndexChanged(adapterPosition)
        }
    }
}

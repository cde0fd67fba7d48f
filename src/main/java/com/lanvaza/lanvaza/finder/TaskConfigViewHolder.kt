/*
 * Holds one list row made of an icon, a title and three divider views, all bound by ButterKnife
 * when the holder is built. A tap anywhere on the row reports the row's adapter position to the
 * listener.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.R

class TaskConfigViewHolder(containerView: View, val listener: TaskConfigListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(com.lanvaza.lanvaza.R.id.sub_divider)
    lateinit var sub_divider: View

    @BindView(com.lanvaza.lanvaza.R.id.stage_divider)
    lateinit var stage_divider: View

    @BindView(com.lanvaza.lanvaza.R.id.title)
    lateinit var title: TextView

    @BindView(com.lanvaza.lanvaza.R.id.main_divider)
    lateinit var main_divider: View

    init {
        // Binding has to run before any lateinit view field is read, or that read throws.
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}

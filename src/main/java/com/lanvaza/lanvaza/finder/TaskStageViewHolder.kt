/*
 * Row holder with a title and three divider views but no icon, bound by ButterKnife when it is
 * built; a tap on the row passes its adapter position, read at click time, to the listener.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.lanvaza.R

class TaskStageViewHolder(containerView: View, val listener: TaskConfigListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.sub_divider)
    lateinit var sub_divider: View

    @BindView(R.id.stage_divider)
    lateinit var stage_divider: View

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.main_divider)
    lateinit var main_divider: View

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}

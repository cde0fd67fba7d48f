/*
 * Binds a task-config group row's title, icon and three divider views with ButterKnife and reports
 * taps on the row to a TaskConfigListener by adapter position.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.R

class TaskConfigGroupViewHolder(containerView: View, val listener: TaskConfigListener) : RecyclerView.ViewHolder(containerView) {
    @BindView(com.lanvaza.lanvaza.R.id.title)
    lateinit var title: TextView
    /**
     * Unqualified R here is the imported com.lanvaza.R, while the other ids are taken from
     * com.lanvaza.lanvaza.R.
     */
    @BindView(R.id.icon)
    lateinit var icon: ImageView
    @BindView(com.lanvaza.lanvaza.R.id.stage_divider)
    lateinit var stage_divider: View
    @BindView(com.lanvaza.lanvaza.R.id.main_divider)
    lateinit var main_divider: View
    @BindView(com.lanvaza.lanvaza.R.id.sub_divider)
    lateinit var sub_divider: View

    init {
        ButterKnife.bind(this, containerView)
        // adapterPosition can be -1 when the holder has no current row, and it is passed on
        // unchecked.
        itemView.setOnClickListener { listener.onGroupClick(adapterPosition) }
    }

}

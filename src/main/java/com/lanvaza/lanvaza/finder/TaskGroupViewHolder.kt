/*
 * Row holder with an icon, a title and three dividers, bound by ButterKnife when it is built; a
 * tap on the row passes the row's adapter position to the listener.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.R

class TaskGroupViewHolder(containerView: View, val listener: TaskConfigListener) : RecyclerView.ViewHolder(containerView) {

    /**
     * The icon id comes from the imported com.lanvaza.R. The other ids are fully qualified to
     * the app's R.
     */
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
        ButterKnife.bind(this, containerView)
        // adapterPosition is read when the click happens, so it follows later moves and can be
        // RecyclerView.NO_POSITION (-1) once the row has left the adapter.
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}

/*
 * Title-only row holder: ButterKnife binds the title when the holder is built, and any tap on the
 * row hands the row's current adapter position to the listener.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.lanvaza.R

class TaskSmartGroupViewHolder(containerView: View, val listener: TaskConfigListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.title)
    lateinit var title: TextView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}

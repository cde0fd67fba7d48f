/*
 * Binds the views of one reference row with ButterKnife and turns taps into position-based
 * callbacks on a listener.
 */
package com.lanvaza.lanvaza.finder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.lanvaza.R

class ReferenceViewHolder(containerView: View, val listener: Listener) : RecyclerView.ViewHolder(containerView) {

    interface Listener {
        fun onCheckClick(position: Int)
    }

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.info)
    lateinit var info: TextView

    @BindView(R.id.route)
    lateinit var route: TextView

    @BindView(R.id.checkBox)
    lateinit var checkBox: CheckBox

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView

    @BindView(com.lanvaza.R.id.icon)
    lateinit var icon: ImageView

    init {
        ButterKnife.bind(this, containerView)

        // The position is read when the tap happens, not when the holder is created, so a recycled
        // holder reports its current row.
        checkBox.setOnClickListener { listener.onCheckClick(adapterPosition) }
        // A tap anywhere on the row has the same effect as a tap on the checkbox. adapterPosition
        // can be RecyclerView.NO_POSITION (-1) and is passed on as it is.
        itemView.setOnClickListener { listener.onCheckClick(adapterPosition) }
    }
}

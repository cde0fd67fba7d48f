/*
 * Holds the divider and text views of one sticky header row, bound by ButterKnife as soon as the
 * holder is built.
 */
package com.lanvaza

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

class HeaderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    @BindView(com.lanvaza.todo.R.id.divider)
    lateinit var divider: View

    @BindView(R.id.text)
    lateinit var text: TextView

    init {
        ButterKnife.bind(this, containerView)
    }
}

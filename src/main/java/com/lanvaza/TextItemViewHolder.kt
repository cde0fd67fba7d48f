/*
 * Looks up a row's divider and text views once, when the holder is built. Both ids must exist in
 * the layout, or the non-null fields fail at construction.
 */
package com.lanvaza

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R

class TextItemViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val divider: View = containerView.findViewById(R.id.divider)

    val text: TextView = containerView.findViewById(butterknife.R.id.text)
}

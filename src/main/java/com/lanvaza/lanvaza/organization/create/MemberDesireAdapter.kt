/*
 * RecyclerView adapter that shows one row per string in list and reports a tapped row's position
 * and text through itemClick.
 */
package com.lanvaza.lanvaza.organization.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

class MemberDesireAdapter(
    private val list: Array<String>,
    private val itemClick: (Int, String) -> Unit
) : RecyclerView.Adapter<MemberDesireAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, index: Int, ) {
        // For any real position, the row text and its click handler are set together, replacing
        // any handler left from an earlier bind of this recycled holder.
        if (index != -1) {
            val text = list[index]
            holder.count.text = text
            holder.itemView.setOnClickListener {
                itemClick(index, text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_member_desire_select_item, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val count: TextView = itemView.findViewById(R.id.count)
    }

}

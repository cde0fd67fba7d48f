/*
 * Shows a fixed list of single-choice options in a RecyclerView, with a check icon on the one row
 * whose index equals the selected position given at construction. Each bound row reports its
 * item's id through the click callback. Since the selection is a constructor value, showing a
 * different selection needs a new adapter.
 */
package com.lanvaza.lanvaza.testcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.testcase.uimodel.SingleChoiceItem

class SingleChoiceAdapter(
    private val selectedPosition: Int,
    private val items: List<SingleChoiceItem>,
    private val itemClick: (String?) -> Unit
) : RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder>(){
    class SingleChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val valueView: TextView = view.findViewById(R.id.value)
        val doneIcon: ImageView = view.findViewById(R.id.done)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: SingleChoiceViewHolder, i: Int) {
        // INVISIBLE rather than GONE keeps the icon's space, so every row lays out the same
        // whether checked or not.
        if(selectedPosition == i){
            viewHolder.doneIcon.visibility = View.VISIBLE
        } else {
            viewHolder.doneIcon.visibility = View.INVISIBLE
        }

        val item = items[i]
        viewHolder.valueView.text = item.value
        // The listener is set again on every bind, so a recycled view always reports the item now
        // shown; the id may be null.
        viewHolder.itemView.setOnClickListener {
            itemClick.invoke(item.id)
        }
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself while still using
     * the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SingleChoiceViewHolder {
        // single choice item layout
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false)
        return SingleChoiceViewHolder(view)
    }
}

/*
 * Shows the choices of one cascading level as rows and marks the row whose value equals the
 * currently selected node. A row click travels from the view holder as a position, is turned into
 * a choice by getChoice, and is passed to the callback. Each updateData replaces the list and the
 * marked node together.
 */
package com.lanvaza.lanvaza.customfield.cascadingfield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldNode
import com.lanvaza.lanvaza.R

class CascadingFieldValueAdapter(
        private val context: Context,
        private val onItemClickListener: (CascadingFieldChoice) -> Unit
) : RecyclerView.Adapter<CascadingFieldValueAdapter.ChoiceViewHolder>() {
    private val choices = mutableListOf<CascadingFieldChoice>() // 分支
    /**
     * Matched by value only, so the check mark appears on every row with an equal value.
     */
    private var selectedNode: CascadingFieldNode? = null

    override fun getItemCount(): Int = choices.size

    fun getChoice(position: Int): CascadingFieldChoice = choices[position]

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = getChoice(position)
        holder.textView.text = choice.value
        holder.checkIcon.visibility = if (choice.value == selectedNode?.value) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.choices_item_view, parent, false)
        // Each holder gets a position callback, so the choice is looked up at click time from the
        // current list.
        return ChoiceViewHolder(view) { position -> onItemClickListener(getChoice(position)) }
    }

    fun updateData(selectedItem: CascadingFieldNode, choices: List<CascadingFieldChoice>) {
        selectedNode = selectedItem
        this.choices.clear()
        this.choices.addAll(choices)
        // Redraws every row, because the whole list may change.
        notifyDataSetChanged()
    }

    class ChoiceViewHolder(containerView: View, listener: (Int) -> Unit) : RecyclerView.ViewHolder(containerView) {
        val textView: TextView = containerView.findViewById(R.id.custom_fields_value)
        val checkIcon: ImageView = containerView.findViewById(R.id.check)

        init {
            containerView.setOnClickListener {
                // Skips clicks on a row that has no adapter position, for example while it is
                // being removed.
                if (adapterPosition >= 0) {
                    listener(adapterPosition)
                }
            }
        }
    }
}

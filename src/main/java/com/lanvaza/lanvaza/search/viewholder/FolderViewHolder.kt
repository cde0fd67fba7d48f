/*
 * Shows one collection as a list row: the constructor binds the text views and sends row clicks to
 * the listener. bindCollection refills the texts each time the adapter reuses the holder for
 * another collection.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.model.Collection
import com.lanvaza.lanvaza.R

class FolderViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.nameTextView)
    lateinit var nameTextView: TextView

    @BindView(R.id.projectNameTextView)
    lateinit var projectNameTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            // adapterPosition is -1 (NO_POSITION) while the row is being removed or is not yet
            // laid out, so such clicks are dropped instead of being sent as an invalid index.
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
        }
    }

    fun bindCollection(context: Context, collection: Collection) {
        val project = collection.project
        // A missing project and a blank name both hide the label with GONE, so it takes no space.
        // Otherwise the label is filled and made visible again, because a reused holder may have
        // hidden it.
        if (project != null && project.name.isNotBlank()) {
            projectNameTextView.text = project.name
            projectNameTextView.visibility = View.VISIBLE
        } else {
            projectNameTextView.visibility = View.GONE
        }

        nameTextView.text = collection.name
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}

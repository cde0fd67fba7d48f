/*
 * Binds a collection to a row that shows its name and, when present, its project name. Taps on the
 * whole row are reported to the listener as the adapter position.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Collection
import com.lanvaza.todo.R

class CollectionHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val nameText: TextView = containerView.findViewById(R.id.nameTextView)
    private val projectNameText: TextView = containerView.findViewById(R.id.projectNameTextView)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is being removed or
        // before layout, so such taps are dropped.
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, collection: Collection) {
        // The run block only runs when project is null. A project with a blank name also hides the
        // label, so a recycled row never keeps showing a previous project's name.
        collection.project?.let {
            if (!it.name.isBlank()) {
                projectNameText.text = collection.project?.name
                projectNameText.visibility = View.VISIBLE
            } else {
                projectNameText.visibility = View.GONE
            }
        } ?: run {
            projectNameText.visibility = View.GONE
        }
        nameText.text = collection.name
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

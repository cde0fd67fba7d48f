/*
 * Binds a project row with a name, a logo and a check mark for selection. Each tap reports the
 * adapter position and then flips the check mark. bind sets the mark from its selected argument,
 * so the adapter's state decides the mark whenever the row is rebound.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Project
import com.lanvaza.todo.R
import com.lanvaza.lanvaza.util.ImageLoader2

class SelectableProjectHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val logoImage: ImageView = containerView.findViewById(R.id.item_project_icon)
    private val nameText: TextView = containerView.findViewById(R.id.item_project_name)
    private val checkImage: ImageView = containerView.findViewById(R.id.item_check)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
        // The flip changes the view directly, even when the position guard skips the listener. The
        // mark shown therefore follows the adapter's state only from the next bind.
        if (checkImage.visibility == View.VISIBLE) {
            checkImage.visibility = View.INVISIBLE
        } else {
            checkImage.visibility = View.VISIBLE
        }
    }

    fun bind(context: Context, project: Project, selected: Boolean) {
        if (!project.name.isBlank()) {
            nameText.text = project.name
            nameText.visibility = View.VISIBLE
        } else {
            nameText.visibility = View.GONE
        }
        // The logo is requested through ImageLoader2 on each bind, with logoImage as the target.
        ImageLoader2.with(logoImage)
                .load(project.logo)
                .into(logoImage)
        // INVISIBLE keeps the check mark's space in the layout, so the row does not shift when the
        // selection changes.
        if (selected) {
            checkImage.visibility = View.VISIBLE
        } else {
            checkImage.visibility = View.INVISIBLE
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

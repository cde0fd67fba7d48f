/*
 * Shows a project's name and logo in a RecyclerView row and reports row clicks to an
 * ItemClickListener by adapter position.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import com.lanvaza.model.Project

class ProjectViewHolder(containerView: View,
        private val listener: ItemClickListener
) : RecyclerView.ViewHolder(containerView) {
    
    private var projectIcon: ImageView = containerView.findViewById(R.id.item_project_icon)
    private var projectName: TextView = containerView.findViewById(R.id.item_project_name)
    
    init {
        itemView.setOnClickListener {
            // adapterPosition is negative when the holder no longer belongs to an adapter item,
            // for example while it is being removed, so such clicks are ignored.
            val pos = adapterPosition
            if (pos >= 0) {
                listener.onItemClick(pos)
            }
        }
    }
    
    fun bindProject(context: Context, project: Project) {
        // A blank name hides the text view instead of leaving empty space. The logo is requested
        // on every bind, including for recycled rows.
        if (project.name.isNotBlank()) {
            projectName.text = project.name
            // A recycled holder may have hidden the name for an earlier project
            projectName.visibility = View.VISIBLE
        } else {
            projectName.visibility = View.GONE
        }
        ImageLoaderHelper.getImageLoader().displayImage(project.logo, projectIcon, ImageLoaderHelper.DEFAULT_OPTIONS)
    }
    
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

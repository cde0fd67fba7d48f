/*
 * Binds a project row with its name and logo. Only the cross_check image reports taps, as the
 * adapter position, so taps elsewhere on the row reach no listener from this holder.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import com.lanvaza.model.Project
import com.lanvaza.todo.R

class ProjectHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val logoImage: ImageView = containerView.findViewById(R.id.item_project_icon)
    private val nameText: TextView = containerView.findViewById(R.id.item_project_name)
    private val crossCheckImage: ImageView = containerView.findViewById(R.id.cross_check)

    init {
        crossCheckImage.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        // Taps are ignored while the holder has no position (-1).
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, project: Project) {
        // A blank name hides the label instead of leaving an empty line. Any text from an earlier
        // bind stays set but cannot be seen.
        if (!project.name.isBlank()) {
            nameText.text = project.name
            nameText.visibility = View.VISIBLE
        } else {
            nameText.visibility = View.GONE
        }
        // The logo is loaded through the loader from ImageLoaderHelper, with its DEFAULT_OPTIONS,
        // on every bind.
        ImageLoaderHelper.getImageLoader().displayImage(
                project.logo, logoImage, ImageLoaderHelper.DEFAULT_OPTIONS)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

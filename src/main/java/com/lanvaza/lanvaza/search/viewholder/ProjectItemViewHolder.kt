/*
 * Shows a selectable project row. A click on the row reports the adapter position to the listener
 * and then flips the check mark on screen. bindProject sets the name, logo and check mark from the
 * selection flag the adapter passes in. The flip is not stored here, so the next bind shows
 * whatever projectBoolean says.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.util.ImageLoader2
import com.lanvaza.lanvaza.R

class ProjectItemViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.item_project_icon)
    lateinit var logoImageView: ImageView

    @BindView(R.id.item_project_name)
    lateinit var nameTextView: TextView

    @BindView(R.id.item_check)
    lateinit var checkView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
            // Switching between VISIBLE and INVISIBLE keeps the mark's space, so the row layout
            // does not shift. The flip runs even when the position is -1 and the listener was not
            // called.
            checkView.visibility =
                    if (checkView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
    }

    fun bindProject(context: Context, project: Project, projectBoolean: Boolean) {
        // A blank name hides the label with GONE. A non-blank name sets the label and makes it
        // visible again for a reused holder.
        if (project.name.isNotBlank()) {
            nameTextView.text = project.name
            nameTextView.visibility = View.VISIBLE
        } else {
            nameTextView.visibility = View.GONE
        }
        val imageLoader = ImageLoader2.getInstance()
        val url: String? = project.logo
        imageLoader.displayImage(url, logoImageView, ImageLoader2.DISPLAY_OPTION)
        // projectBoolean overrides any earlier click toggle, so a recycled holder shows the
        // selection of the project now bound.
        checkView.visibility =
                if (projectBoolean) View.VISIBLE else View.INVISIBLE
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}

/*
 * Shows a plain project row with its name and logo. A click anywhere on the row reports its
 * adapter position to the listener, and there is no selection mark.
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
import com.lanvaza.lanvaza.ImageLoader2
import com.lanvaza.lanvaza.R

class ProjectViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.item_project_icon)
    lateinit var logoImageView: ImageView

    @BindView(R.id.item_project_name)
    lateinit var nameTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            // Clicks that arrive while the holder has no adapter position (-1) are dropped.
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
        }
    }

    fun bindProject(context: Context, project: Project) {
        // A blank name hides the label with GONE. Any other name is shown, and the label is made
        // visible again for a reused holder.
        if (project.name.isNotBlank()) {
            nameTextView.text = project.name
            nameTextView.visibility = View.VISIBLE
        } else {
            nameTextView.visibility = View.GONE
        }
        // The nullable logo URL goes to the shared ImageLoader2 instance with
        // ImageLoader2.DISPLAY_OPTION, the same call the other project rows use.
        val imageLoader = ImageLoader2.getInstance()
        val url : String? = project.logo
        imageLoader.displayImage(url, logoImageView, ImageLoader2.DISPLAY_OPTION)
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}

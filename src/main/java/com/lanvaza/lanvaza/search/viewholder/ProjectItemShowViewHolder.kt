/*
 * Shows one project with its name and logo. Only the check image, not the whole row, reports
 * clicks to the listener with the row's adapter position. The logo goes through the shared
 * ImageLoader2 instance with its display options.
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

class ProjectItemShowViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.item_project_icon)
    lateinit var logoImageView: ImageView
    @BindView(R.id.item_project_name)
    lateinit var nameTextView: TextView
    @BindView(R.id.cross_check)
    lateinit var checkView: ImageView

    init {
        // Binding must run first: checkView is a lateinit field filled by ButterKnife, and reading
        // it earlier throws.
        ButterKnife.bind(this, containerView)
        checkView.setOnClickListener {
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
        }
    }

    fun bindProject(context: Context, project: Project) {
        // A blank name hides the label with GONE. A non-blank name sets the label and makes it
        // visible again, since an earlier project on this reused holder may have hidden it.
        if (project.name.isNotBlank()) {
            nameTextView.text = project.name
            nameTextView.visibility = View.VISIBLE
        } else {
            nameTextView.visibility = View.GONE
        }
        val imageLoader = ImageLoader2.getInstance()
        val url: String? = project.logo
        imageLoader.displayImage(url, logoImageView, ImageLoader2.DISPLAY_OPTION)
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}

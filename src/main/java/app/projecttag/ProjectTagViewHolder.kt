/*
 * Holds the views of one tag row and forwards taps on the whole row or on its checkbox to the
 * listener with the current adapter position, which can be NO_POSITION and is checked by the
 * adapter.
 */
package app.projecttag

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R

class ProjectTagViewHolder(
        containerView: View,
        private val listener: OnProjectTagClickListener
) : RecyclerView.ViewHolder(containerView) {
    val colorImage: ImageView = containerView.findViewById(R.id.imageView)
    val nameText: TextView = containerView.findViewById(R.id.project_tag_title_title)
    private val detailText: TextView = containerView.findViewById(R.id.project_tag_title_detail)
    val checkBox: CheckBox = containerView.findViewById(R.id.project_tag_checkbox)

    init {
        itemView.setOnClickListener { listener.onClick(adapterPosition) }
        // The checkbox is clickable and takes its own taps, so it needs the same handler as the
        // row.
        checkBox.setOnClickListener { listener.onClick(adapterPosition) }
    }

    interface OnProjectTagClickListener {
        fun onClick(position: Int)
    }
}

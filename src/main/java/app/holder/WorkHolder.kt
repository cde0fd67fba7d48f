/*
 * Binds a work row with a file-type view, the file name and an optional project name. Taps on the
 * row are forwarded as the adapter position.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.widget.FileTypeView
import com.lanvaza.todo.R

class WorkHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val typeLogo: FileTypeView = containerView.findViewById(R.id.item_work_type_logo)
    private val nameText: TextView = containerView.findViewById(R.id.item_work_name)
    private val projectNameText: TextView = containerView.findViewById(R.id.work_projectName)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(v: View?) {
        // Taps made while the holder has no position (-1) are dropped.
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, work: Work) {
        // The run block only runs for a null project. A blank project name also hides the label,
        // so recycled rows do not show the previous name.
        work.project?.let {
            if (!it.name.isBlank()) {
                projectNameText.text = work.project?.name
                projectNameText.visibility = View.VISIBLE
            } else {
                projectNameText.visibility = View.GONE
            }
        } ?: run {
            projectNameText.visibility = View.GONE
        }

        // The thumbnail URL and the file type are handed together to FileTypeView, which decides
        // how to show them. The name line shows fileName.
        typeLogo.setFileInfo(work.thumbnailUrl, work.fileType)
        nameText.text = work.fileName
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

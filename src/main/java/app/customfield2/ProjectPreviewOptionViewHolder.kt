/*
 * Shows one preview option as a label and reports taps on the whole row to OptionClickListener
 * with the bound item.
 */
package app.customfield2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.customfield.ProjectPreviewOptionItem
import com.lanvaza.lanvaza.R
import app.project.ui.ProjectPreviewAdapter

class ProjectPreviewOptionViewHolder(
    private val listener: OptionClickListener,
    private val containerView: View,
    private val adapter: ProjectPreviewAdapter
) : RecyclerView.ViewHolder(containerView) {

    private val nameView = containerView.findViewById<TextView>(R.id.option_name_tv)
    private lateinit var option: ProjectPreviewOptionItem

    /**
     * Type 1 shows the all-statuses label, and any other type shows the project-only label.
     */
    fun bind(bean: ProjectPreviewOptionItem) {
        this@ProjectPreviewOptionViewHolder.option = bean
        if (bean.type == 1) {
            nameView.setText(R.string.display_status_all)
        } else {
            nameView.setText(R.string.project_preview_only_project)
        }
        // The click reads the option field at tap time, so it always reports the item most
        // recently bound to this row.
        containerView.setOnClickListener {
            listener.onOptionClick(option)
        }
    }

    interface OptionClickListener {
        fun onOptionClick(option: ProjectPreviewOptionItem)
    }
}

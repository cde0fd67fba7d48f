/*
 * Builds a chooser list with a fixed layout: an edit header at position 0, a project header at
 * position 1, one checkbox row per Selection, and a final invite text row. The adapter does not
 * fill the two header rows itself. It hands their holders to ChooseListener on each bind. Checkbox
 * rows write their state back into the adapter's own Selection objects, and getCheckedItems later
 * filters those. updateData replaces the items and rebinds everything.
 */
package com.lanvaza.lanvaza.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R

class TaskFieldChooseAdapter (private val projectClickListener: ChooseListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val typeCheck = 1
    private val typeEdit = 2
    private val typeProject = 3
    private val typeText = 4
    private val items = java.util.ArrayList<TaskFieldChoosePresenter.Selection>()

    override fun getItemCount(): Int {
        // The two headers and the trailing text row are always present, so an empty list still
        // shows three rows. With 4 items, positions 2 to 5 are checkboxes and 6 is the text row.
        return items.size + 3
    }

    override fun getItemViewType(position: Int): Int {
        // With no items, position 2 equals items.size + 2, so it becomes the text row and there
        // are no check rows.
        return if (position == 0) typeEdit else if (position == 1) typeProject else if (position == items.size + 2) typeText else typeCheck
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == -1) return
        if (holder is TextViewHolder) {
            holder.textView.text = holder.textView.context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) {
                R.string.permission_guide_invite_member
            } else {
                R.string.tap_to_invite_member
            })
            return
        }
        if (holder is CheckViewHolder) {
            // Check rows start at adapter position 2, so subtracting 2 maps a row onto its
            // Selection.
            val selection = items[position - 2]
            holder.checkBox.isChecked = selection.checked
            holder.titleView.text = selection.name
            // isChecked is set before this bind's listener is attached. Any listener left from an
            // earlier bind reads the holder's current position, so it writes back the value just
            // stored.
            holder.checkBox.setOnCheckedChangeListener { button, isChecked -> this.onCheckChanged(holder, button, isChecked) }
            holder.rowView.setOnClickListener { view -> this.onRowClick(holder, view) }
            return
        }
        if (holder is ProjectViewHolder) {
            // Header rows are filled by the listener on every bind, including binds caused by
            // updateData.
            projectClickListener.onProjectClick(holder)
            return
        }
        if (holder is EditViewHolder) {
            projectClickListener.onEditClear(holder)
        }

    }

    private fun onCheckChanged(holder: CheckViewHolder, button: CompoundButton, isChecked: Boolean) {
        // adapterPosition is read when the event fires, not at bind time, so the Selection for the
        // row's current place is updated.
        items[holder.adapterPosition - 2].checked = isChecked
    }

    private fun onRowClick(holder: CheckViewHolder, view: View) {
        // Flips the stored flag, then rebinds the row so the checkbox shows it. The rebind sets
        // the checkbox to the already stored value.
        items[holder.adapterPosition - 2].checked = !items[holder.adapterPosition - 2].checked
        notifyItemChanged(holder.adapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == typeText) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_list_work_best_invite, parent, false)
            TextViewHolder(view)
        } else if (viewType == typeProject) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_head_background_project, parent, false)
            ProjectViewHolder(view)
        } else if (viewType == typeEdit) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_head_title, parent, false)
            EditViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_selection, parent, false)
            CheckViewHolder(view)
        }
    }

    /**
     * Returns the adapter's own Selection objects in item order, carrying the flags the user
     * toggled.
     */
    fun getCheckedItems(): List<TaskFieldChoosePresenter.Selection> {
        val checkedIds = ArrayList<TaskFieldChoosePresenter.Selection>()
        for (selection in items) {
            if (selection.checked) checkedIds.add(selection)
        }
        return checkedIds
    }

    fun updateData(list: List<TaskFieldChoosePresenter.Selection>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView = view.findViewById(R.id.text) as TextView
    }

    class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val avatarView: RoundedImageView = view.findViewById(R.id.projectAvatarImg) as RoundedImageView
        val nameView: TextView = view.findViewById(R.id.projectNameTv) as TextView
        val pathView: TextView = view.findViewById(R.id.path) as TextView
        val selectView: View = view.findViewById(R.id.selectOtherPositionTv)

    }

    class CheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.title) as TextView
        val checkBox: CheckBox = view.findViewById(R.id.check) as CheckBox
        val rowView: LinearLayout = view.findViewById(R.id.linear) as LinearLayout
    }

    class EditViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val editText: EditText = view.findViewById(R.id.title_edit) as EditText
        val clearImage: ImageView = view.findViewById(R.id.clear_img) as ImageView
    }

    interface ChooseListener {
        fun onProjectClick(holder: ProjectViewHolder)

        fun onEditClear(holder: EditViewHolder)
    }
}

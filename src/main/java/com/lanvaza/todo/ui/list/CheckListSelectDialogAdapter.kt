/*
 * Shows checklists in a RecyclerView and ticks the one whose id equals the selected id. When the
 * list is not empty and a selection exists, it adds one extra trailing row that uses the button
 * layout. setData replaces the list and the selection together. The view type picks which layout
 * onCreateViewHolder inflates, and the holder finds whichever of its views that layout contains.
 * Every click reports an id through the listener: a checklist's id for a data row, or 0 for the
 * trailing button row.
 */
package com.lanvaza.todo.ui.list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCheckListColor

class CheckListSelectDialogAdapter(val listener: (checklistId: Long) -> Unit) :
    RecyclerView.Adapter<CheckListSelectDialogAdapter.CheckListHolder>() {

    private val data: MutableList<TodoCheckList> = mutableListOf()

    private val ITEM_TYPE_DATA = 1
    private val ITEM_TYPE_BUTTON = 2

    /**
     * 0 means nothing is selected, and then no button row is shown.
     */
    private var selectedChecklistId: Long = 0L

    /**
     * For example, 3 checklists with selected id 7 give a button row. Either an empty list or id 0
     * gives none.
     */
    private fun hasRemoveListButton(): Boolean = data.size != 0 && selectedChecklistId != 0L

    /**
     * This is only true of the button row while hasRemoveListButton holds. Otherwise the last
     * position is an ordinary checklist.
     */
    private fun isButtonType(position: Int) = position == itemCount - 1

    /**
     * Example: 3 checklists with a selection give 4 items. Without a selection they give 3.
     */
    override fun getItemCount(): Int = if (hasRemoveListButton()) {
        data.size + 1
    } else {
        data.size
    }

    override fun getItemViewType(position: Int): Int = if (hasRemoveListButton() && isButtonType(position)) {
        ITEM_TYPE_BUTTON
    } else {
        ITEM_TYPE_DATA
    }

    /**
     * Both fields feed getItemCount and getItemViewType, so they change together before a full
     * rebind.
     */
    fun setData(selectedChecklistId: Long, data: List<TodoCheckList>) {
        this.selectedChecklistId = selectedChecklistId
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CheckListHolder, position: Int) {
        if (hasRemoveListButton() && isButtonType(position)) {
            holder.layoutRoot?.setOnClickListener {
                listener.invoke(0L)
            }
            return
        }

        // Here position is below data.size, because the button row is the only extra item.
        val checklist = data[position]

        holder.ivChecklistColor?.imageTintList = ColorStateList.valueOf(
            TodoCheckListColor.getBackgroundColorValue(checklist.color)
        )

        holder.tvChecklistName?.text = checklist.name

        // A checklist whose id is null never equals the non-null selected id, so it stays
        // unticked.
        if (selectedChecklistId != checklist.id) {
            holder.ivChecklistSelected?.visibility = View.GONE
        } else {
            holder.ivChecklistSelected?.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // The captured position is read again at click time, and a null id is reported as 0.
            listener.invoke(data[position].id ?: 0L)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CheckListHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = if (i == ITEM_TYPE_BUTTON) {
            inflater.inflate(R.layout.item_checklist_select_button, parent, false)
        } else {
            inflater.inflate(R.layout.item_checklist_select, parent, false)
        }

        return CheckListHolder(view)
    }

    /**
     * Each lookup is nullable because the two layouts hold different view ids.
     */
    class CheckListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivChecklistColor: ImageView? = view.findViewById(R.id.ivChecklistColor)
        val tvChecklistName: TextView? = view.findViewById(R.id.tvChecklistName)
        val ivChecklistSelected: View? = view.findViewById(R.id.ivChecklistSelected)

        val layoutRoot: View? = view.findViewById(R.id.layoutRoot)
    }
}

package com.lanvaza.todo.ui.list

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.model.TodoCheckListColor

class TodoListChecklistAdapter(val listener: (TodoCheckListColor) -> Unit) : RecyclerView.Adapter<TodoListChecklistAdapter.ChecklistHolder>() {
    private val colors = TodoCheckListColor.colorNames.mapTo(mutableListOf()) { TodoCheckListColor(colorName = it) }
    private val images = mutableListOf<TodoCheckListColor>()
    var isColorMode = true
    private var colorIndex = 0
    private val UNSELECTED_POSITION = -1
    /**
     * Slot 0 holds the selected row in colors and slot 1 the selected row in images, as indexed by
     * colorIndex and imageIndex; -1 means nothing is selected in that list.
     */
    private var selectedPositions = listOf(UNSELECTED_POSITION, UNSELECTED_POSITION)
    private val imageIndex = 1

    private fun getItemAt(position: Int): TodoCheckListColor {
        return if (isColorMode) {
            colors[position]
        } else {
            images[position]
        }
    }
    private val selectedPosition: Int get() = if (isColorMode) selectedPositions[colorIndex] else selectedPositions[imageIndex]

    // Every background counts as dark except the last two images
    fun isDark(uri: String): Boolean {
        // This is a linear search by uri. With five images, indexes 0 to 2 count as dark and 3 and
        // 4 do not. An unknown uri keeps index -1, which passes whenever there are at least two
        // images.
        var index = -1
        for (i in 0 until images.size) {
            val checklistColor = images[i]
            if (checklistColor.uri == uri) {
                index = i
                break
            }
        }
        return index <= images.size - 3
    }

    fun notifyAndUpdateMode(isColorMode: Boolean) {
        // The same mode returns without a refresh. A real switch passes null positions, so both
        // stored selections are kept.
        if (isColorMode == this.isColorMode) {
            return
        }
        notifyDisplay(isColorMode, null)
    }

    fun notifyCheckListColor(checkList: TodoCheckListColor?) {
        checkList?.let {
            val positions = listOf(colors.indexOf(it), images.indexOf(it))
            // Image mode is chosen only when the item is found in images. For example, an item at
            // images index 2 selects that row in image mode, while a null item returns to colour
            // mode with both slots cleared.
            notifyDisplay(positions[1] <= UNSELECTED_POSITION, positions)
        } ?: run { notifyDisplay(true, listOf(UNSELECTED_POSITION, UNSELECTED_POSITION)) }
    }

    private fun notifyDisplay(isColorMode: Boolean, positions: List<Int>?) {
        this.isColorMode = isColorMode
        setSelectedPositions(positions)
        notifyDataSetChanged()
    }

    private fun setSelectedPosition(position: Int) {
        // Selecting in one mode clears the other mode's slot, so at most one list marks a row as
        // selected.
        val positions = if (isColorMode) listOf(position, UNSELECTED_POSITION) else listOf(UNSELECTED_POSITION, position)
        setSelectedPositions(positions)
    }

    private fun setSelectedPositions(positions: List<Int>?) {
        // Null keeps the existing selections untouched.
        positions?.let { this.selectedPositions = it }
    }

    fun setTodoCheckListConfig(colorNames: Array<String>?, imageUris: Array<String>?) {
        // A null or empty array leaves that list as it was; a non-empty one replaces it
        // completely.
        colorNames?.let {
            if (it.isNotEmpty()) {
                colors.clear()
                colors.addAll(it.map { color -> TodoCheckListColor(colorName = color) })
            }
        }
        imageUris?.let {
            if (it.isNotEmpty()) {
                images.clear()
                images.addAll(it.map { uri -> TodoCheckListColor(uri = uri) })
            }
        }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_checklist_background, parent, false)
        return ChecklistHolder(view)
    }

    override fun getItemCount() = if (isColorMode) colors.size else images.size

    override fun onBindViewHolder(holder: ChecklistHolder, position: Int) {
        val item = getItemAt(position)
        // colorName wins over uri. The else branch clears the drawable so a recycled holder does
        // not keep a previous image.
        when {
            item.colorName != null -> {
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    this.color = ColorStateList.valueOf(item.getColorValue())
                }
                holder.ivChecklistValue.setImageDrawable(drawable)
            }
            item.uri != null -> {
                // When utilsProvider is null, no image is loaded for this row.
                TodoFacade.utilsProvider?.loadRoundAvatar(item.uri, holder.ivChecklistValue)
            }
            else -> {
                holder.ivChecklistValue.setImageDrawable(null)
            }
        }
        holder.vSelectedState.isVisible = selectedPosition == position
        holder.itemView.setOnClickListener {
            // position is captured at bind time. The old selection is read before it is replaced
            // so its row can be rebound without the indicator. Clicking the row that is already
            // selected does nothing and does not call listener.
            val lastPosition = selectedPosition
            if (position == lastPosition) {
                return@setOnClickListener
            }
            setSelectedPosition(position)
            notifyItemChanged(lastPosition)
            notifyItemChanged(position)
            listener.invoke(item)
        }
    }

    inner class ChecklistHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivChecklistValue = view.findViewById<ImageView>(R.id.ivChecklistValue)
        val vSelectedState = view.findViewById<View>(R.id.vSelectedState)
    }
}

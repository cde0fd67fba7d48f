/*
 * Drives a reminder settings list with three kinds of row: relative preset rows toggled by a tick,
 * one add button row, and custom rows with a cross that removes them. The adapter keeps and edits
 * the same list object it was given, so toggles, removals and clears are visible to whoever built
 * it. Each click updates the list and refreshes the view before calling the listener, and
 * getSelectRemindDates later collects the checked rows.
 */
package com.lanvaza.todo.ui.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.todo.R
import com.lanvaza.todo.TodoDateHelper
import com.lanvaza.todo.model.RemindModel
import com.lanvaza.utils.ToastUtils

import java.util.Date

class TodoRemindSettingAdapter(val context: Context, private val remindModels: ArrayList<RemindModel>, private var dueDate: Date?, val listener: OnItemTodoRemindListener) : RecyclerView.Adapter<TodoRemindSettingAdapter.TodoRemindHolder>() {

    companion object {
        /**
         * This limit is checked only when the add button is tapped; addCustomData appends without
         * looking at it.
         */
        private const val MAX_CUSTOM_REMIND_COUNT = 5

        /**
         * For a position outside the list, getItemViewType returns 0, which matches neither
         * constant, so onCreateViewHolder gives it the data row layout.
         */
        private const val TYPE_DATA = 2

        private const val TYPE_BUTTON = 1
    }

    fun addCustomData(addRemindModel: RemindModel) {
        this.remindModels.add(addRemindModel)
        this.notifyDataSetChanged()
    }


    /**
     * Every non-CUSTOM row, the button included, is kept and unchecked, and custom rows are
     * dropped. The kept rows are refilled into the same list rather than a new one, so the
     * caller's reference still shows the result.
     */
    fun clearRemindDatas() {
        val copyRemindMode = mutableListOf<RemindModel>()
        remindModels.forEach {
            if (it.type != RemindModel.Type.CUSTOM) {
                it.isChecked = false
                copyRemindMode.add(it)
            }
        }
        remindModels.clear()
        remindModels.addAll(copyRemindMode)
        notifyDataSetChanged()
    }

    override fun getItemCount() = remindModels.size

    override fun getItemViewType(position: Int): Int {
        if (position == -1 || position >= remindModels.size) {
            return 0
        }
        return when (remindModels[position].type) {
            RemindModel.Type.BUTTON -> TYPE_BUTTON
            else -> TYPE_DATA
        }
    }

    /**
     * A null isChecked counts as unchecked, and the button row is left out whatever its flag, so
     * only relative and custom rows are returned.
     */
    fun getSelectRemindDates(): List<RemindModel> {
        return remindModels.filter {
            it.isChecked == true && it.type != RemindModel.Type.BUTTON
        }
    }


    override fun onBindViewHolder(holder: TodoRemindHolder, position: Int) {
        if (position == -1 || position >= remindModels.size) {
            return
        }
        val remindModel = remindModels[position]
        // Holders are reused across row kinds, so old handlers are cleared first; otherwise a
        // holder rebound to a type with no branch would keep a previous row's add or remove
        // action.
        holder.layout.setOnClickListener(null)
        holder.imageView.setOnClickListener(null)
        when (remindModel.type) {
            RemindModel.Type.RELATIVE -> {
                holder.textView.text = TodoDateHelper.generateRemindContent(remindModel.reminderRule, context)
                if (remindModel.isChecked == true) {
                    holder.imageView.setImageResource(R.drawable.icon_tick)
                } else {
                    holder.imageView.setImageDrawable(null)
                }

                val onClickListener = View.OnClickListener {
                    // A null flag becomes true on the first tap.
                    remindModel.isChecked = !(remindModel.isChecked == true)
                    notifyDataSetChanged()
                    listener.onClickTodoRemind(remindModel)
                }
                holder.layout.setOnClickListener(onClickListener)
                holder.imageView.setOnClickListener(onClickListener)
                holder.remindExpired?.visibility = if (!TodoDateHelper.todoRemindToDate(remindModel.reminderRule, this.dueDate)) View.GONE else View.VISIBLE
            }

            RemindModel.Type.BUTTON -> {
                holder.textView.text = context.getString(R.string.add_specified_time)
                holder.imageView.setImageResource(R.drawable.icon_plus_blue)
                val onClickListener = View.OnClickListener {
                    // Custom rows are counted at tap time, so a removal frees a slot at once; with
                    // five custom rows, the tap shows the limit message instead of asking for a
                    // new reminder.
                    val customRemindList: List<RemindModel> = remindModels.filter { it.type == RemindModel.Type.CUSTOM }
                    if (customRemindList.size < MAX_CUSTOM_REMIND_COUNT) {
                        listener.onClickAddCustomRemind()
                    } else {
                        ToastUtils.showToast(context.getString(R.string.max_select_count_custom_reminder, MAX_CUSTOM_REMIND_COUNT.toString()))
                    }
                }
                holder.layout.setOnClickListener(onClickListener)
                holder.imageView.setOnClickListener(onClickListener)
            }

            RemindModel.Type.CUSTOM -> {

                holder.textView.text = TodoDateHelper.generateRemindContent(remindModel.reminderRule, context, true, true)
                holder.remindExpired?.visibility = if (!TodoDateHelper.todoRemindToDate(remindModel.reminderRule, this.dueDate)) View.GONE else View.VISIBLE
                holder.imageView.setImageResource(R.drawable.icon_cross)

                // Tapping the row body leaves the list untouched and only hands the model to the
                // listener.
                holder.layout.setOnClickListener {
                    listener.clickCustomRemind(remindModel)
                }
                holder.imageView.setOnClickListener {
                    // The model is removed from the shared list before the listener runs, so the
                    // callback sees the list without it.
                    remindModels.remove(remindModel)
                    notifyDataSetChanged()
                    listener.removeCustomRemind(remindModel)
                }

            }

            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoRemindHolder {
        val viewHolder: TodoRemindHolder
        when (viewType) {
            TYPE_BUTTON -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_todo_remind_button, parent, false)
                viewHolder = TodoRemindHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_todo_remind, parent, false)
                viewHolder = TodoRemindHolder(view)
            }
        }
        return viewHolder
    }


    class TodoRemindHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val textView: TextView = containerView.findViewById(R.id.tvRemind)
        val layout: ViewGroup = containerView.findViewById(R.id.layoutRemindItem)
        val remindExpired: View? = containerView.findViewById(R.id.tvRemindExpired)
        val imageView: ImageView = containerView.findViewById(R.id.imageView)
    }


    /**
     * Callbacks that follow a list change run only after notifyDataSetChanged has been called.
     */
    interface OnItemTodoRemindListener {
        fun onClickTodoRemind(remindModel: RemindModel)
        fun onClickAddCustomRemind()
        fun removeCustomRemind(remindModel: RemindModel)
        fun clickCustomRemind(remindModel: RemindModel)
    }

}

/*
 * Builds the starting rows for the reminder list from a task. Four relative presets are added only
 * for an all-day task that has a due date, followed by the add button and then the task's saved
 * rules. A saved relative rule ticks its matching preset, and any other rule becomes a checked
 * custom row.
 */
package com.lanvaza.todo.ui.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaza.todo.model.RemindModel
import com.lanvaza.todo.model.TodoRemind
import com.lanvaza.todo.model.TodoTask

class TodoRemindSettingViewModel : ViewModel() {
    /**
     * Nothing in this class writes the flag; the getter hands out the mutable instance for callers
     * to set and observe.
     */
    private val hasChangedStatusLiveData = MutableLiveData<Boolean>()

    fun getChangedStatusLiveData(): MutableLiveData<Boolean> {
        return hasChangedStatusLiveData
    }

    fun initDate(todoTask: TodoTask): ArrayList<RemindModel> {
        val remindDataList = arrayListOf<RemindModel>()
        //截止时间不为空，且是全天的
        if (todoTask.planFinishDate != null && todoTask.isAllDay == true) {
            remindDataList.add(RemindModel(RemindModel.Type.RELATIVE, false, "r:sameDay/9:00"))
            remindDataList.add(RemindModel(RemindModel.Type.RELATIVE, false, "r:sameDay/18:00"))
            remindDataList.add(RemindModel(RemindModel.Type.RELATIVE, false, "r:prevDay/9:00"))
            remindDataList.add(RemindModel(RemindModel.Type.RELATIVE, false, "r:prevDay/18:00"))
        }
        remindDataList.add(RemindModel(RemindModel.Type.BUTTON, false, ""))
        // Only the first reminder entry is read. A relative rule on a task that is not all-day
        // finds no preset, so it returns null and is dropped.
        todoTask.reminders?.firstOrNull()?.dates?.forEach { rule ->
            if (TodoRemind.isRelativeRemindRule(rule)) {
                val remindModel = remindDataList.find { it.reminderRule == rule }
                remindModel?.isChecked = true
            } else {
                remindDataList.add(RemindModel(RemindModel.Type.CUSTOM, true, rule))
            }
        }
        return remindDataList
    }

    companion object {
        private val TAG = TodoRemindSettingViewModel::class.java.simpleName
    }
}

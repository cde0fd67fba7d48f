/*
 * Supplies a view-model factory that builds a SubTaskViewModel around the given task, whatever
 * model class is requested.
 */
package com.lanvaza.component.subtask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvaza.model.Task

class ParentTaskFactory(private val task: Task) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubTaskViewModel(task) as T
    }
}

/*
 * Supplies the screen's TaskListViewModel, built from the custom view and the activity's project,
 * which must already be set when ViewModelProvider calls create.
 */
package com.lanvaza.lanvaza.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvaza.model.TaskCustomView

class CustomViewModelFactory(private val view: TaskCustomView?,
                             private val activity: TaskCustomViewActivity)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return view?.let { TaskListViewModel(it, activity.project) } as T
    }
}

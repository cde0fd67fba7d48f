/*
 * Copies start and due date changes from RxBus events into LiveData for the task whose id
 * taskIdLiveData holds. Subscriptions open in onCreate and close in onDestroy.
 */
package com.lanvaza.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.lanvaza.lanvaza.snapper.parser.UpdateDueDateEvent
import com.lanvaza.lanvaza.snapper.parser.UpdateStartDateEvent
import io.reactivex.disposables.CompositeDisposable
import app.rxbus.RxBus
import java.util.Date

class TaskDateController(private var taskIdLiveData: MutableLiveData<String>,
                         private var startDateLiveData: MutableLiveData<Date>,
                         private var dueDateLiveData: MutableLiveData<Date>) : LifecycleObserver {

    /**
     * Collects both subscriptions so that one dispose call in onDestroy ends them together.
     */
    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(RxBus.observeEvents(UpdateStartDateEvent::class.java).subscribe { handleUpdateStartDate(this, it) })
        disposables.add(RxBus.observeEvents(UpdateDueDateEvent::class.java).subscribe { handleUpdateDueDate(this, it) })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    companion object {
        private fun handleUpdateStartDate(controller: TaskDateController, event: UpdateStartDateEvent) {
            // Only an event whose boundObjId equals the current task id is applied, and its
            // startDate replaces the held value as given.
            if (controller.taskIdLiveData.value == event.boundObjId) {
                controller.startDateLiveData.value = event.startDate
            }
        }

        private fun handleUpdateDueDate(controller: TaskDateController, event: UpdateDueDateEvent) {
            // The due date event names its id field boundObjectId; a match replaces the held due
            // date, and any other id is ignored.
            if (controller.taskIdLiveData.value == event.boundObjectId) {
                controller.dueDateLiveData.value = event.dueDate
            }
        }
    }
}

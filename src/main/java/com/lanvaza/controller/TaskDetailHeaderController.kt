/*
 * Keeps a task detail header's done status and title in step with task updates published on the
 * event bus, for as long as its lifecycle owner lives. ON_CREATE subscribes to the bus and
 * ON_DESTROY disposes that subscription; the three LiveData holders belong to the caller.
 */
package com.lanvaza.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import io.reactivex.disposables.CompositeDisposable
import app.rxbus.RxBus

class TaskDetailHeaderController(private val taskIdLiveData: MutableLiveData<String?>,
                                 private val taskDoneStatusLiveData: MutableLiveData<Boolean?>, private val taskTitleLiveData: MutableLiveData<String?>) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Events for other task ids are ignored, and only non-null fields overwrite a holder.
        // LiveData values may only be set on the main thread, so updates must arrive there.
        disposables.add(RxBus.observeEvents(UpdateTaskEvent::class.java).subscribe { updateTaskEvent ->
            if (taskIdLiveData.value == updateTaskEvent.taskId) {
                if (updateTaskEvent.data.done != null) {
                    taskDoneStatusLiveData.value = updateTaskEvent.data.done
                }
                if (updateTaskEvent.data.content != null) {
                    taskTitleLiveData.value = updateTaskEvent.data.content
                }
            }
        })
    }

}

/*
 * Holds the state behind assigning one task to a deliverer. loadTask posts the task, fetches its
 * assignability and, when it has a parent, its ancestor, then resets earlier results. assign and
 * completeAssign act only after assignability has arrived and is assignable. assign either
 * completes the task and then assigns, or assigns by deliverer type, and sends each response to
 * the LiveData for its concrete type. canAssign is recomputed whenever the task or assignability
 * changes, and loadTask's subscriptions are released in onCleared.
 */
package com.lanvaza.lanvaza.task.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.TaskRepository
import com.lanvaza.model.Assignability
import com.lanvaza.model.Deliverer
import com.lanvaza.model.Task
import com.lanvaza.model.response.AoneAssignResponse
import com.lanvaza.model.response.AssignActionResponse
import com.lanvaza.model.response.TbAssignResponse
import com.lanvaza.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.security.InvalidParameterException

class TaskAssignmentViewModel(private val taskLogic: TaskRepository) : ViewModel() {

    companion object {
        private val TAG: String = TaskAssignmentViewModel::class.java.simpleName
    }

    private val taskData = MutableLiveData<Task>()
    private val assignability = MutableLiveData<Assignability>()
    private val deliverers = MutableLiveData<List<Deliverer>>()
    private val aoneResult = MutableLiveData<AoneAssignResponse>()
    private val tbResult = MutableLiveData<TbAssignResponse>()
    private val assignDone = MutableLiveData<Boolean>()
    /**
     * Must stay below taskData and assignability, because the mediator's init reads both fields
     * while this property is being initialised and would get null if they were declared later.
     */
    private val canAssign: LiveData<Boolean> = TaskAssignableLiveData(this)
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loadTask(task: Task) {
        taskData.postValue(task)
        disposables.add(taskLogic.getAssignability(task).subscribe({
            assignability.postValue(it)
        }, AssignabilityErrorLogger))

        task.parentId?.let {
            disposables.add(taskLogic.getTask(it).subscribe({
                // The ancestor is set on the same Task object, which is posted again so observers,
                // including canAssign, recompute with the loaded ancestor.
                taskData.postValue(task.apply { ancestor = it })
            }, AncestorErrorLogger))
        }
        // Posting null stops a newly loaded task from showing the previous task's assignment or
        // completion outcome.
        clearResults()
    }

    private fun clearResults() {
        aoneResult.postValue(null)
        tbResult.postValue(null)
        assignDone.postValue(null)
    }

    val aoneAssignResult: LiveData<AoneAssignResponse>
        get() = aoneResult

    val tbAssignResult: LiveData<TbAssignResponse>
        get() = tbResult

    val assignDoneResult: LiveData<Boolean>
        get() = assignDone

    val delivererList: LiveData<List<Deliverer>>
        get() = deliverers

    val assignabilityResult: LiveData<Assignability>
        get() = assignability

    val consumeCanAssign: LiveData<Boolean>
        get() = canAssign

    fun assign(deliverer: Deliverer) {
        // Stays null until getAssignability posts, so calls made before then do nothing.
        assignability.value?.let {
            if (it.assignable)
                pickAssignAction(deliverer).subscribe(
                        {
                            // Only the two known response types are published; any other
                            // AssignActionResponse is dropped.
                            when (it) {
                                is AoneAssignResponse -> aoneResult.postValue(it)
                                is TbAssignResponse -> tbResult.postValue(it)
                            }
                        }
                )
        }
    }

    fun completeAssign() {
        assignability.value?.let {
            if (it.assignable)
                taskLogic.completeTask(taskData.value!!).subscribe(
                        { assignDone.postValue(true) },
                        { assignDone.postValue(false) })
        }
    }

    fun loadDeliverers() {
        // Deliverers whose projectId equals the task's project are removed; the list is flattened
        // first so each one can be filtered, then collected back with toList.
        taskLogic.getDeliverers(taskData.value!!)
                .flatMapObservable(DelivererListMapper)
                .filter { it.projectId != taskData.value!!.get_projectId() }
                .toList()
                .subscribe { deliverers.postValue(it) }
    }

    private fun pickAssignAction(deliverer: Deliverer): Single<AssignActionResponse> {
        // True only when the task has a foreign or not-yet-loaded ancestor and is assignable; null
        // or false falls back to a plain assignment.
        return if (canAssign.value == true)
            assignWithCompletion(deliverer)
        else
            assignByType(deliverer)
    }

    private fun assignWithCompletion(deliverer: Deliverer): Single<AssignActionResponse> {
        // concat subscribes to the assignment only after the completion finishes, so a failed
        // completion skips it. firstOrError then yields the first emitted item, or an error when
        // nothing is emitted.
        return Observable.concat(
                taskLogic.completeTask(taskData.value!!).toObservable<AssignActionResponse>(),
                assignByType(deliverer).toObservable()
        ).firstOrError()
    }

    private fun assignByType(deliverer: Deliverer): Single<AssignActionResponse> {
        // Only "aone" and "lanvaza" are handled; cast widens both results to the shared response
        // type, and any other type yields an error.
        return when (deliverer.assignmentType) {
            "aone" -> taskLogic.assignAoneDeliverer(taskData.value!!, deliverer).cast(AssignActionResponse::class.java)
            "lanvaza" -> taskLogic.assignDeliverer(taskData.value!!, deliverer).cast(AssignActionResponse::class.java)
            else -> Single.error(InvalidParameterException("Unknown Deliverer"))
        }
    }

    private object DelivererListMapper : Function<List<Deliverer>, ObservableSource<Deliverer>> {
        override fun apply(deliverers: List<Deliverer>): Observable<Deliverer> {
            return Observable.fromIterable(deliverers)
        }
    }

    private object AssignabilityErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            LogUtils.error(TAG, error.message, error)
        }
    }

    private object AncestorErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            LogUtils.error(TAG, error.message, error)
        }
    }

    private class TaskAssignableLiveData(private val model: TaskAssignmentViewModel) : MediatorLiveData<Boolean>() {

        // A subtask qualifies when its ancestor is not loaded yet or lives in another project.
        private fun Task?.hasForeignAncestor(): Boolean {
            // Traces: ancestorIds non-empty and ancestor null gives true; task in project p1 with
            // ancestor in p2 gives true; both in p1, or either project null, gives false.
            val task = this ?: return false
            val ancestorIds = task.ancestorIds
            if (ancestorIds == null || ancestorIds.isEmpty()) return false
            if (task.ancestor != null) {
                val ancestorProjectId = task.ancestor?.get_projectId()
                if (task.get_projectId() == null || ancestorProjectId == null ||
                        task.get_projectId() == ancestorProjectId) return false
            }
            return true
        }

        init {
            // Each source reads the other's current value, so arrival order does not matter: a
            // task arriving before assignability gives false, then assignability arriving as
            // assignable recomputes to true.
            addSource(model.taskData, {
                value = it.hasForeignAncestor() &&
                        model.assignability.value?.assignable == true
            })
            addSource(model.assignability, {
                value = model.taskData.value.hasForeignAncestor() &&
                        it?.assignable == true
            })
        }
    }
}

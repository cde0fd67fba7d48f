/*
 * Backs a task-assignment screen. loadTask must run first: it posts the task, fetches its
 * assignability and parent, and clears earlier responses. Other methods read task.value with !!.
 * Observers receive deliverers from other projects, a completion flag and typed assignment
 * responses. CanAssignMediator derives canAssign from task and assignability, and assign uses it
 * to decide whether to complete the task before assigning.
 */
package app.deliverer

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
import java.security.InvalidParameterException

class AssignViewModel(private val taskLogic: TaskRepository) : ViewModel() {

    companion object {
        private val TAG = AssignViewModel::class.java.simpleName
    }

    private val task = MutableLiveData<Task>()
    private val assignability = MutableLiveData<Assignability>()
    /**
     * True only when the task qualifies and assignability is assignable; see CanAssignMediator.
     */
    private val canAssign = CanAssignMediator()
    private val deliverers = MutableLiveData<List<Deliverer>>()
    private val aoneResponse = MutableLiveData<AoneAssignResponse>()
    private val tbResponse = MutableLiveData<TbAssignResponse>()
    private val assignDone = MutableLiveData<Boolean>()

    fun getCanAssign(): LiveData<Boolean> {
        return canAssign
    }

    fun loadDeliverers() {
        // Keeps only deliverers outside the task's project. For example, with the task in project
        // P and deliverers in P and Q, only the Q deliverer is posted.
        task.value!!.let {
            taskLogic.getDeliverers(it)
                .flatMapObservable { fromList(it) }
                .filter { isOtherProject(it) }
                .toList()
                .subscribe { postDeliverers(it) }
        }
    }

    fun assignTask() {
        // takeIf yields null unless assignability is loaded and assignable, so the method returns
        // without doing anything.
        assignability.takeIf { it.value?.assignable == true } ?: return
        task.value!!
            .let { taskLogic.completeTask(it) }
            .subscribe({ onAssignComplete() }, { onAssignError(it) })
    }

    fun assignDeliverer(deliverer: Deliverer) {
        assignability.takeIf { it.value?.assignable == true } ?: return
        // The response is routed to a LiveData by its runtime type.
        assign(deliverer).subscribe {
            dispatchResponse(it)
        }
    }

    fun getAssignDone(): LiveData<Boolean> {
        return assignDone
    }

    fun getAoneResponse(): LiveData<AoneAssignResponse> {
        return aoneResponse
    }

    fun getTbResponse(): LiveData<TbAssignResponse> {
        return tbResponse
    }

    fun getAssignability(): LiveData<Assignability> {
        return assignability
    }

    fun getDeliverers(): LiveData<List<Deliverer>> {
        return deliverers
    }

    fun loadTask(task: Task) {
        // postValue sets task.value later on the main thread, not at once.
        this.task.postValue(task)
        taskLogic.getAssignability(task)
            .subscribe(
                {
                    postAssignability(it)
                },
                { logError(it) }
            )
        // Only tasks with a parent fetch it. updateAncestor then re-posts the task so canAssign is
        // recomputed.
        task.parentId?.let {
            taskLogic.getTask(it).subscribe(::updateAncestor, ::logErrorAncestor)
        }
        // Clears results from a previously loaded task so observers do not act on them.
        resetResponses()
    }

    private fun assignAndCheck(deliverer: Deliverer): Single<AssignActionResponse> {
        // concat subscribes to the assignment only after the completion observable finishes.
        // firstOrError keeps the first item emitted overall, and an error from either step becomes
        // the Single's error.
        return Observable.concat(taskLogic.completeTask(task.value!!).toObservable(),
            selectAssignAction(deliverer).toObservable())
            .firstOrError()
    }

    private fun fromList(list: List<Deliverer>): ObservableSource<Deliverer> {
        return Observable.fromIterable(list)
    }

    private fun isOtherProject(deliverer: Deliverer): Boolean {
        return deliverer.projectId != task.value!!.get_projectId()
    }

    private fun postDeliverers(list: List<Deliverer>) {
        deliverers.postValue(list)
    }

    private fun assign(deliverer: Deliverer): Single<AssignActionResponse> {
        // Completes the task before assigning only when canAssign is true; otherwise it assigns
        // directly.
        return if (canAssign.value == true) assignAndCheck(deliverer) else selectAssignAction(deliverer)
    }

    private fun onAssignComplete() {
        assignDone.postValue(true)
    }

    private fun onAssignError(e: Throwable) {
        assignDone.postValue(false)
    }

    private fun selectAssignAction(deliverer: Deliverer): Single<AssignActionResponse> {
        // Only "aone" and "lanvaza" are handled; any other type yields an error Single.
        when (deliverer.assignmentType) {
            "aone" -> {
                return taskLogic.assignAoneDeliverer(
                    task.value!!,
                    deliverer
                ).cast(AssignActionResponse::class.java)
            }
            "lanvaza" -> {
                return taskLogic.assignDeliverer(
                    task.value!!,
                    deliverer
                ).cast(AssignActionResponse::class.java)
            }
            else -> return Single.error(InvalidParameterException("Unknown Deliverer"))
        }
    }

    private fun postAssignability(assignability: Assignability) {
        this.assignability.postValue(assignability)
    }

    private fun updateAncestor(ancestor: Task) {
        // Changes the same Task object and posts it again so that observers, including the
        // mediator, see the ancestor.
        task.value!!.let {
            it.ancestor = ancestor
            task.postValue(it)
        }
    }

    private fun logErrorAncestor(e: Throwable) {
        LogUtils.error(TAG, e.message, e)
    }

    private fun logError(e: Throwable) {
        LogUtils.error(TAG, e.message, e)
    }

    private fun dispatchResponse(response: AssignActionResponse) {
        when (response) {
            is AoneAssignResponse -> aoneResponse.postValue(response)
            is TbAssignResponse -> tbResponse.postValue(response)
        }
    }

    private fun resetResponses() {
        // Posting null clears each value, so an observer has to handle null.
        aoneResponse.postValue(null)
        tbResponse.postValue(null)
        assignDone.postValue(null)
    }

    /**
     * Whichever source changes, the handler combines the new value with the other source's current
     * value.
     */
    private inner class CanAssignMediator : MediatorLiveData<Boolean>() {

        init {
            addSource(task) {
                onTaskChanged(it)
            }
            addSource(assignability) {
                onAssignabilityChanged(it)
            }
        }

        private fun onTaskChanged(task: Task?) {
            value = isTaskValid(task) && assignability.value?.assignable == true
        }

        private fun onAssignabilityChanged(assignability: Assignability?) {
            value = isTaskValid(task.value) && assignability?.assignable == true
        }

        // A task with ancestors qualifies unless its loaded ancestor lies in the same project
        // or either project id is missing.
        private fun isTaskValid(task: Task?): Boolean {
            if (task == null ||
                task.ancestorIds == null ||
                task.ancestorIds!!.isEmpty()
            ) { return false }
            // For example, a task in project A whose loaded ancestor is in B returns true, and one
            // whose ancestor is in A returns false. If the ancestor has not loaded yet, control
            // reaches the final return true.
            task.ancestor?.let {
                return task._projectId != null && it._projectId != null &&
                    task._projectId != it._projectId
            }
            return true
        }
    }
}

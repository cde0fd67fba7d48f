/*
 * Holds the sub-tasks of one parent task for display, splitting them into those shown and a
 * summary of the hidden ones, together with the posting permission. Callers push data through
 * setPermission and updateVisibleSubTasks, and views observe the derived LiveData. The setters
 * assign value, so they must run on the main thread.
 */
package subtask

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.util.mapIfChanged
import com.lanvaza.model.Task
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.account.AccountManager2

class SubTaskViewModel(private val parentTask: Task) : ViewModel() {
    private val visibleSubTasks = MutableLiveData<List<Task>>()
    private val invisibleSubTaskInfo = MutableLiveData<InvisibleSubTaskInfo>()
    private val permission = MutableLiveData<Permission>()

    /**
     * Compared with each task's involveMembers when deciding visibility; it is read once, when the
     * view model is created.
     */
    private val currentUserId = AccountManager2.getInstance().getAccessToken()

    @MainThread
    fun observeCanSubTaskPost(): LiveData<Boolean> = permission.mapIfChanged(::extractCanSubTaskPost)

    fun getParentTask(): Task = parentTask

    fun setPermission(canSubTaskPost: Boolean, ancestorPermissionExpert: TaskPermissionExpert) {
        permission.value = Permission(canSubTaskPost, ancestorPermissionExpert)
    }

    /**
     * Example: five tasks, two marked involves without this user, one of those two done, and
     * showAll false. This gives three visible, invisibleSubTaskCount 2, an uncompleted count of 1
     * and isShow true. With showAll true, all tasks are visible and the info is 0, 0, false. Null
     * tasks give a null list and 0, 0, false.
     */
    fun updateVisibleSubTasks(tasks: List<Task>?, showAll: Boolean) {
        // Tasks limited to involved members stay hidden unless showAll is set or the current user is involved
        visibleSubTasks.value = tasks?.filter { showAll || it.visible != "involves" || it.involveMembers.contains(currentUserId) }
        val invisibleSubTaskCount = (tasks?.count() ?: 0) - (visibleSubTasks.value?.count() ?: 0)
        invisibleSubTaskInfo.value = InvisibleSubTaskInfo(
            tasks?.count { !showAll && it.visible == "involves" && !it.involveMembers.contains(currentUserId) && !it.isDone } ?: 0,
            invisibleSubTaskCount,
            invisibleSubTaskCount > 0
        )
    }

    @MainThread
    fun observeInvisibleSubTaskInfo(): LiveData<InvisibleSubTaskInfo> = invisibleSubTaskInfo.mapIfChanged(::passThroughInfo)

    /**
     * Transformations.map with an identity function gives a read-only view that emits on every
     * assignment, even when an equal list is assigned.
     */
    @MainThread
    fun observeVisibleSubTasks(): LiveData<List<Task>> = Transformations.map(visibleSubTasks, ::passThroughTasks)

    @MainThread
    fun observeAncestorPermissionExpert(): LiveData<TaskPermissionExpert> = permission.mapIfChanged(::extractAncestorPermissionExpert)

    private fun passThroughInfo(value: InvisibleSubTaskInfo): InvisibleSubTaskInfo = value

    private fun passThroughTasks(list: List<Task>): List<Task> = list

    private fun extractCanSubTaskPost(value: Permission): Boolean = value.canSubTaskPost

    private fun extractAncestorPermissionExpert(value: Permission): TaskPermissionExpert = value.ancestorPermissionExpert

    data class Permission(val canSubTaskPost: Boolean, val ancestorPermissionExpert: TaskPermissionExpert)

    data class InvisibleSubTaskInfo(
        val invisibleUnCompletedSubTaskCount: Int,
        val invisibleSubTaskCount: Int,
        val isShow: Boolean
    )
}

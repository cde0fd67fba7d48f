/*
 * Filters a parent task's sub tasks down to those the current user may see and keeps counts of the
 * hidden ones, alongside the ancestor's permission data. setSubTasks and setAncestorPermission
 * fill private holders, and the getters expose mapped LiveData views that pass those values
 * through unchanged. The current user id is read once, when the view model is created.
 */
package com.lanvaza.component.subtask

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.lanvaza.model.Task
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.account.AccountAgent

class SubTaskViewModel(private val parentTask: Task) : ViewModel() {

    private val visibleSubTasks = MutableLiveData<List<Task>>()


    /**
     * Pairs the sub-task create flag with the ancestor's permission checker; getCanSubTaskPost and
     * getAncestorPermission each expose one half.
     */
    data class Permission(val canSubTaskPost: Boolean, val ancestorPermissionExpert: TaskPermissionExpert)

    private val permissionState: MutableLiveData<Permission> = MutableLiveData()
    private val currentUserId = AccountAgent.getInstance().simpleUser?.get_id()
    private val invisibleInfo: MutableLiveData<InvisibleSubTaskInfo> = MutableLiveData()

    fun getParentTask() = parentTask

    /**
     * Each call creates a new mapped LiveData that emits the stored list as is.
     */
    fun getVisibleSubTasks(): LiveData<List<Task>> = visibleSubTasks.map(SubTaskListMapper::apply)

    /**
     * A sub task stays visible if canShow is true, if it is not limited to involved members, or if
     * the current user is involved. For example, five sub tasks with two hidden, one of them open,
     * give three visible and info (1, 2, true). A null list sets the visible list to null and
     * gives (0, 0, false).
     */
    fun setSubTasks(list: List<Task>?, canShow: Boolean) {
        // Hidden sub tasks that are not done yet are counted separately
        var inVisibleUnCompletedSubTaskCount = 0
        // The counter is incremented inside the filter predicate, so it is final once filter
        // returns.
        visibleSubTasks.value = list?.filter {
            val isVisibleSubTask = canShow || it.visible != "involves" || it.involveMembers.contains(currentUserId)
            if (!isVisibleSubTask && !it.isDone)
                inVisibleUnCompletedSubTaskCount++
            isVisibleSubTask
        }

        // The hidden count is the input size minus the size of the filtered list just stored.
        val invisibleSubTaskCount = (list?.size ?: 0) - (visibleSubTasks.value?.size ?: 0)
        invisibleInfo.value = InvisibleSubTaskInfo(inVisibleUnCompletedSubTaskCount, invisibleSubTaskCount,
                if (invisibleSubTaskCount <= 0) false else true)
    }

    fun setAncestorPermission(canSubTaskPost: Boolean, ancestorPermissionExpert: TaskPermissionExpert) {
        permissionState.value = Permission(canSubTaskPost, ancestorPermissionExpert)
    }

    fun getInvisibleInfo() = invisibleInfo.map(InvisibleInfoMapper::apply)

    private object InvisibleInfoMapper : Function<InvisibleSubTaskInfo, InvisibleSubTaskInfo> {
        override fun apply(input: InvisibleSubTaskInfo): InvisibleSubTaskInfo {
            return passThrough(input)
        }

        fun passThrough(info: InvisibleSubTaskInfo): InvisibleSubTaskInfo {
            return info
        }
    }

    /**
     * isShow is true exactly when at least one sub task was hidden.
     */
    data class InvisibleSubTaskInfo(val invisibleUnCompletedSubTaskCount: Int, val invisibleSubTaskCount: Int, val isShow: Boolean)

    fun getCanSubTaskPost(): LiveData<Boolean> {
        return permissionState.map(CanSubTaskPostMapper::apply)
    }

    private object CanSubTaskPostMapper : Function<Permission, Boolean> {
        override fun apply(input: Permission): Boolean {
            return toCanSubTaskPost(input)
        }

        fun toCanSubTaskPost(permission: Permission): Boolean {
            return permission.canSubTaskPost
        }
    }

    fun getAncestorPermission() = permissionState.map(PermissionExpertMapper::apply)

    private object PermissionExpertMapper : Function<Permission, TaskPermissionExpert> {
        override fun apply(input: Permission): TaskPermissionExpert {
            return toPermissionExpert(input)
        }

        fun toPermissionExpert(permission: Permission): TaskPermissionExpert {
            return permission.ancestorPermissionExpert
        }
    }

    private object SubTaskListMapper : Function<List<Task>, List<Task>> {
        override fun apply(input: List<Task>): List<Task> {
            return asTaskList(input)
        }

        fun asTaskList(list: List<Task>): List<Task> {
            return list
        }

    }
}

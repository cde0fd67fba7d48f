/*
 * Holds the workspace list, the current workspace, the current user and an organization-permission
 * flag for a navigation screen, exposing the last three as LiveData. updateWorkspaces seeds all of
 * them and then loads the user asynchronously, delivering it on the main thread. selectWorkspace
 * and switchWorkspace both change the current workspace, but only switchWorkspace persists the
 * choice and posts events. refreshOrganization fetches an organization and swaps its rebuilt
 * Workspace into the shared list in place.
 */
package com.lanvaza.lanvaza.home.project

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.RoleLevelHelper
import com.lanvaza.logic.UserLogic
import com.lanvaza.model.User
import com.lanvaza.model.Workspace
import com.lanvaza.util.event.EventBus
import com.lanvaza.lanvaza.client.common.ThrowableHandler
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent
import com.lanvaza.lanvaza.common.event.SwitchWorkspaceEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * ViewModel for the personal setting and workspace navigation.
 */
class PersonalSettingNavigationViewModel : ViewModel() {

    var workspaces: MutableList<Workspace> = mutableListOf()
        private set

    private val organizationLogic = OrganizationLogic()
    private val userLogic = UserLogic()

    private val currentWorkspaceLiveData = MutableLiveData<Workspace>()
    private val userLiveData = MutableLiveData<User>()

    val currentWorkspace: LiveData<Workspace>
        get() = currentWorkspaceLiveData

    private val orgPermissionLiveData = MutableLiveData<Boolean>()
    val orgPermission: LiveData<Boolean>
        get() = orgPermissionLiveData

    fun updateWorkspaces(currentWorkspace: Workspace, workspaces: List<Workspace>) {
        this.currentWorkspaceLiveData.value = currentWorkspace
        // The caller's list is kept, not copied
        this.workspaces = workspaces as MutableList<Workspace>
        // True only when the workspace has an org whose role level is not manager level; a
        // workspace with no org gives false.
        val hasPermission = currentWorkspace.org?.let { !RoleLevelHelper.isManagerLevel(it.roleLevel) } ?: false
        orgPermissionLiveData.value = hasPermission
        userLogic.getCurrentUser().observeOn(AndroidSchedulers.mainThread()).subscribe({ user ->
            userLiveData.value = user
        }, PersonalSettingErrorHandler)
    }

    fun getUser(): LiveData<User> = userLiveData

    fun setUser(user: User) {
        userLiveData.value = user
    }

    fun selectWorkspace(workspace: List<Workspace>, currentWorkspaceId: String) {
        this.workspaces = workspace as MutableList<Workspace>
        // If no entry matches the id, the current workspace stays as it was.
        workspaces.firstOrNull { it.id == currentWorkspaceId }?.let {
            currentWorkspaceLiveData.value = it
        }
    }

    val userId: String
        get() = userLogic.userId


    fun switchWorkspace(currentWorkSpace: Workspace) {
        val currentWorkspace = currentWorkspaceLiveData.value
        // Picking the workspace that is already current does nothing, so no events are posted.
        if (currentWorkspace == null || currentWorkSpace.id != currentWorkspace.id) {
            // The organization id is read before saveCurrentWorkspace runs, so the release targets
            // the previously saved organization.
            organizationLogic.releaseOrganization(organizationLogic.getCurrentOrganizationId(), userLogic.getCurrentUserInfo()).subscribe()
            organizationLogic.saveCurrentWorkspace(currentWorkSpace)
            currentWorkspaceLiveData.value = currentWorkSpace
            EventBus.post(SwitchWorkspaceEvent(currentWorkSpace))
            EventBus.post(RefreshWorkspaceEvent(currentWorkSpace))
        }
    }


    fun refreshOrganization(organizationId: String) {
        organizationLogic.getOrganization(organizationId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ organization ->
                    val workspace = Workspace(organization)
                    // Every entry with a matching id is replaced, while the current workspace
                    // LiveData keeps its old object; with no match the list is left unchanged.
                    for (index in workspaces.indices) {
                        if (workspace.id == workspaces[index].id) {
                            workspaces[index] = workspace
                        }
                    }

                })
    }

    /**
     * One stateless handler is shared by all subscriptions and builds a new ThrowableHandler for
     * each error.
     */
    private object PersonalSettingErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ThrowableHandler().handle(t)
        }
    }
}

/*
 * Holds the workspace screen's state as LiveData: the current workspace, the signed-in user,
 * whether the members feature is on and whether the user counts as an admin. init must be called
 * first; it seeds these values and starts Rx loads whose results are set on the Android main
 * thread. A plain workspaces list is kept beside them, replaced by init or selectWorkspace and
 * patched in place by loadOrganization. switchWorkspace changes the current workspace and
 * announces the change on RxBus.
 */
package com.lanvaza.lanvaza.home.project

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Feature
import com.lanvaza.model.Organization
import com.lanvaza.model.User
import com.lanvaza.model.Workspace
import com.lanvaza.lanvaza.common.event.SwitchWorkspaceEvent
import com.lanvaza.lanvaza.common.event.WorkspaceEvent
import com.lanvaza.lanvaza.home.HomeFeatureManager
import app.core.RolePermissions
import app.core.UserSession
import lanvaza.error.ErrorConsumer
import app.rxbus.RxBus

class WorkspaceViewModel : ViewModel() {

    private val organizationLogic = OrganizationLogic()
    private val userLogic = UserSession()

    private val currentWorkspace = MutableLiveData<Workspace>()

    private val currentUser = MutableLiveData<User>()

    private val membersFeatureEnabled = MutableLiveData<Boolean>()

    private val adminState = MutableLiveData<Boolean>()

    private var workspaces: MutableList<Workspace> = ArrayList()
    private val workspaceRepository = HomeFeatureManager.getInstance()

    /**
     * Each getter exposes its MutableLiveData only as read-only LiveData, so values change only
     * through this class.
     */
    @MainThread
    fun getMembersFeatureEnabled(): LiveData<Boolean> = membersFeatureEnabled

    @MainThread
    fun getCurrentUser(): LiveData<User> = currentUser

    @MainThread
    fun getCurrentWorkspace(): LiveData<Workspace> = currentWorkspace

    @MainThread
    fun getAdminState(): LiveData<Boolean> = adminState

    fun getUserId(): String = userLogic.getUserId()

    fun init(currentWorkspace: Workspace, workspaces: List<Workspace>) {
        this.currentWorkspace.value = currentWorkspace
        this.workspaces = workspaces as MutableList<Workspace>
        val org = currentWorkspace.org
        // Admin is false when the workspace has no organization, and otherwise true unless the
        // role level is a managed one.
        adminState.value = org != null && !RolePermissions.isManagedRoleId(org.roleLevel)
        refreshUser()

        // Only non-personal organizations look up their feature list. The members feature is
        // enabled when any feature has exactly the members URL, and it is always false for
        // personal organizations.
        if (!com.lanvaza.logic.OrganizationLogic.isPersonalOrganization(currentWorkspace.org)) {
            workspaceRepository.loadFeatureList(currentWorkspace.id, false)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { features: List<Feature> ->
                        membersFeatureEnabled.value = features.any { feature ->
                            feature.url == "lanvaza://organization/members"
                        }
                    }
        } else {
            membersFeatureEnabled.setValue(false)
        }
    }

    /**
     * Fetches the user again and pushes it to currentUser on the main thread; a failure only goes
     * to ErrorConsumer, so the last user stays in place.
     */
    private fun refreshUser() {
        userLogic.refreshUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    currentUser.value = user
                }, { error ->
                    logError(error)
                })
    }

    private fun logError(error: Throwable) {
        ErrorConsumer().accept(error)
    }

    fun setCurrentUser(user: User) {
        currentUser.value = user
    }

    fun loadOrganization(organizationId: String) {
        organizationLogic.getOrganizationOrFirst(organizationId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { organization: Organization ->
                    replaceWorkspace(organization)
                }
    }

    /**
     * Every entry whose id matches the fetched organization's workspace is replaced.
     * currentWorkspace and RxBus are left alone, and when nothing matches, nothing changes.
     */
    private fun replaceWorkspace(organization: Organization) {
        val workspace = Workspace(organization)
        for (i in workspaces.indices) {
            if (workspace.id == workspaces[i].id) {
                workspaces[i] = workspace
            }
        }
    }

    /**
     * Does nothing when the chosen workspace has the current id. Otherwise the last workspace id
     * is read before saveLastWorkspace gets the new one, and the leave call's result is not
     * observed. Both events are posted after the LiveData is set.
     */
    fun switchWorkspace(currentWorkSpace: Workspace) {
        val value = currentWorkspace.value
        if (value == null || currentWorkSpace.id != value.id) {
            organizationLogic.leaveProject(OrganizationLogic.getLastWorkspaceId(), userLogic.getUserId()).subscribe()
            organizationLogic.saveLastWorkspace(currentWorkSpace)
            currentWorkspace.value = currentWorkSpace

            RxBus.post(SwitchWorkspaceEvent(currentWorkSpace))
            RxBus.post(WorkspaceEvent(currentWorkSpace))
        }
    }

    /**
     * The current workspace changes only if the id is found in the new list; otherwise it keeps
     * its old value.
     */
    fun selectWorkspace(workspace: List<Workspace>, currentWorkspaceId: String) {
        workspaces = workspace as MutableList<Workspace>
        workspaces.firstOrNull { currentWorkspaceId == it.id }?.let {
            currentWorkspace.value = it
        }
    }

    /**
     * Returns the held list itself, so in-place replacements made by loadOrganization show through
     * it.
     */
    fun getWorkspaces(): List<Workspace> {
        return workspaces
    }
}

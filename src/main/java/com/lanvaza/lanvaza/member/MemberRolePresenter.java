/*
 * Drives a screen that shows one project member's role and lets it be changed or the member's
 * visibility toggled. start checks both ids and calls loadData, which first fetches the member,
 * setting member and roleId, and only then loads the project, its plan and its roles, turning them
 * into sorted RoleItems for the view. When both steps complete, the delete, edit and transfer
 * flags are pushed to the view. changeRole and updateMemberStatus return early until the member
 * has loaded. member, project and plan are written from reactive callbacks and are marked
 * volatile.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.IntCompare;
import com.lanvaza.utils.ValidationUtils;

import appcontext.AppContextHolder;
import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MemberRolePresenter extends BasePresenter {

    private ProjectGroup projectRepo;
    private MemberHelper memberRepo;

    private MemberRoleView view;
    private volatile Member member;
    private volatile Project project;
    private volatile Plan plan;
    private String projectId;
    private String memberId;
    private Organization organization;
    /**
     * The member's current role id, set by updateMember and onMemberRoleChanged; isNotCurrentRole
     * and toRoleItem dereference it, so both need the member loaded first.
     */
    private String roleId;

    public MemberRolePresenter(MemberRoleView view, String projectId, String memberId) {
        this.view = view;
        this.projectId = projectId;
        this.memberId = memberId;
        projectRepo = new ProjectGroup();
        organization = new Organization();
        memberRepo = new MemberHelper();
    }

    @Override
    public void start() {
        super.start();
        view.initView();
        // Without both ids there is nothing to load, so the screen closes instead.
        if (ValidationUtils.isEmpty(projectId) || ValidationUtils.isEmpty(memberId)) {
            view.finish();
            return;
        }
        loadData();
    }

    /**
     * Deleting needs the project's delete permission and a member whose role level is not the
     * viewer level.
     */
    private boolean canDelMember() {
        ProjectPermission permission = new ProjectPermission(project);
        boolean can = permission.canProjectDelMember();
        boolean isViewer = RolePermissions.isViewerRoleId(member.getRoleLevel());
        return can && !isViewer;
    }

    /**
     * Editing needs the project's put permission, and a viewer-level member can be edited only
     * when the project's own role level is also the viewer level.
     */
    public boolean canPutMember() {
        ProjectPermission permission = new ProjectPermission(project);
        boolean can = permission.canProjectPutMember();
        boolean viewEdit = RolePermissions.isViewerRoleId(project.getRoleLevel());
        boolean viewe = RolePermissions.isViewerRoleId(member.getRoleLevel());
        // Example: with put permission, a viewer-level member and a member-level project, this
        // gives true && (false || false), which is false.
        return can && (!viewe || viewEdit);
    }

    public boolean isNotCurrentRole(String thatRoleId) {
        return !roleId.equals(thatRoleId);
    }

    public Member getMember() {
        return member;
    }

    /**
     * Sets this member's visibility in the project and reports success through onRoleUpdateDone;
     * it does nothing while the project id is blank or the member is not loaded.
     */
    public void updateMemberStatus(boolean visible) {
        if (ValidationUtils.isBlank(projectId) || member == null) {
            return;
        }
        projectRepo.updateProjectVisibility(projectId, member.get_id(), visible)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showUpdateProgress)
                .doOnTerminate(this::hideUpdateProgress)
                .subscribe(this::onUpdateDone);
    }

    public void changeRole(String roleId) {
        if (member == null) {
            return;
        }
        // Picking the role the member already has skips the request and just confirms that role to
        // the view.
        if (roleId.equals(this.roleId)) {
            view.onRoleUpdated(roleId);
            return;
        }
        // Sends the member id with the new role id; the member that comes back supplies the stored
        // roleId in onMemberRoleChanged.
        memberRepo.getMember(member.get_memberId(), roleId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showChangeProgress)
                .doOnTerminate(this::hideChangeProgress)
                .subscribe(this::onMemberRoleChanged);
    }



    private void updateProject(Project project) throws Exception {
        this.project = project;
        plan = this.project.getPlan();
        // Falls back to the organization's plan when the project has none; plan stays null if
        // neither exists.
        if (plan == null && this.project.getOrganization() != null) {
            plan = this.project.getOrganization().getPlan();
        }
    }

    private void loadData() {
        // Project chain: store the project and plan, load its roles, keep only default roles for
        // personal organizations, map them to sorted RoleItems, then show them on the main thread.
        Completable pr = projectRepo
                .getProjectById(projectId)
                .doOnNext(this::updateProject)
                .flatMap(this::loadRoles)
                .map(this::filterRoles)
                .flatMap(this::sortRoles)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::showRoles)
                .ignoreElements();
        // concatArray subscribes to the project chain only after the member lookup completes, so
        // roleId is already set when toRoleItem compares role ids; updatePermissions runs once
        // both have completed.
        Completable.concatArray(
                memberRepo.findMember(projectId, memberId).doOnNext(this::updateMember).ignoreElements(),
                pr)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::updatePermissions);
    }

    private List<Role> filterRoles(List<Role> roles) throws Exception {
        // In a personal organization only default roles are offered.
        if (ProjectGroup.isPersonalOrg(project)) {
            return CollectionUtils.filter(roles, Role::isDefault);
        }
        return roles;
    }

    private void updatePermissions() throws Exception {
        view.setDeleteEnabled(canDelMember());
        // The role can be edited whenever either deleting or editing the member is allowed.
        view.setRoleEditable(canDelMember() || canPutMember());
        // Transfer is offered when there is no plan or when the plan is not an organization plan.
        view.setTransferable(plan == null || !plan.isOrg());
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideProgress() throws Exception {
        view.dismissProgressBar();
    }

    private Observable<List<Role>> loadRoles(Project project) {
        // Supplies localized role names to the repository through getRoleName.
        ProjectGroup.RoleNameProvider provider = role -> getRoleName(role);
        // filterRolesForProject removes entries from the emitted list in place, so later steps see
        // the shortened list.
        return projectRepo.getProjectRoles(project.get_organizationId(), plan, provider).doOnNext(role -> filterRolesForProject(project, role));
    }

    private void filterRolesForProject(Project project, List<Role> roles) throws Exception {
        // A viewer-level project drops the role only when the plan is missing or not an
        // organization plan; a member-level project always drops it; any other level keeps every
        // role.
        if (RolePermissions.isViewerRoleId(project.getRoleLevel())) {
            if ((plan == null || !plan.isOrg())) {
                removeOwnerRole(roles);
            }
        } else if (RolePermissions.isMemberRoleId(project.getRoleLevel())) {
            removeOwnerRole(roles);
        }
    }

    /**
     * Removes at most the first viewer-level role from the collection; a null collection is left
     * untouched.
     */
    private void removeOwnerRole(Collection<Role> data) {
        if (data == null) {
            return;
        }
        for (Iterator<Role> iterator = data.iterator(); iterator.hasNext(); ) {
            Role role = iterator.next();
            if (RolePermissions.isViewerRoleId(role.getLevel())) {
                // Removing through the iterator keeps the loop valid, and the break stops after
                // one removal.
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Maps the member, viewer and owner levels to localized names; any other level yields null.
     */
    private static String getRoleName(Role role) {
        Context context = AppContextHolder.getInstance().getContext();
        if (RolePermissions.isMemberRoleId(role.getLevel())) {
            return context.getString(R.string.role_member);
        } else if (RolePermissions.isViewerRoleId(role.getLevel())) {
            return context.getString(R.string.role_viewer);
        } else if (RolePermissions.isOwnerRoleId(role.getLevel())) {
            return context.getString(R.string.role_owner);
        } else {
            return null;
        }
    }

    private void updateMember(Member member) throws Exception {
        this.member = member;
        this.roleId = this.member.getRoleId();
    }


    private void showUpdateProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideUpdateProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onUpdateDone() throws Exception {
        view.onRoleUpdateDone();
    }

    private void showChangeProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideChangeProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Stores the role id of the member that came back, so later comparisons use that id rather
     * than the one requested.
     */
    private void onMemberRoleChanged(Member member) throws Exception {
        roleId = member.getRoleId();
        view.onRoleUpdated(member.getRoleId());
    }

    private Observable<List<MemberRoleView.RoleItem>> sortRoles(List<Role> roles) {
        // A null role list emits nothing, so showRoles is never called for it.
        if (roles == null) {
            return Observable.empty();
        }
        return Observable.fromIterable(roles)
                .map(this::toRoleItem)
                .sorted(this::compareRoleItems)
                .toList()
                .toObservable();
    }

    private MemberRoleView.RoleItem toRoleItem(Role role) throws Exception {
        // No plan disables every role; a user plan disables only viewer-level roles. Example: a
        // user plan with a viewer role gives true && (false || false), which is false, while a
        // member role gives true.
        boolean enabled = plan != null && (!plan.isUser() || !RolePermissions.isViewerRoleId(role.getLevel()));
        // The item is marked current when its id equals the member's roleId.
        return new MemberRoleView.RoleItem(role, roleId.equals(role.get_id()), enabled);
    }

    private int compareRoleItems(MemberRoleView.RoleItem lhs, MemberRoleView.RoleItem rhs) {
        // Orders by rank ascending, so viewer roles come first, then member, then owner, then any
        // other level.
        return IntCompare.compare(roleRank(lhs.role.getLevel()), roleRank(rhs.role.getLevel()));
    }

    private int roleRank(String roleLevel) {
        if (RolePermissions.isViewerRoleId(roleLevel)) {
            return 1;
        } else if (RolePermissions.isMemberRoleId(roleLevel)) {
            return 2;
        } else if (RolePermissions.isOwnerRoleId(roleLevel)) {
            return 3;
        }
        return 4;
    }
}

/*
 * Implements ProjectRepo2 as a pure pass-through. Every override hands its arguments, in the order
 * received, to one network-backed ProjectRepo2 and returns that delegate's Observable, Single,
 * Maybe or Completable unchanged. Nothing is cached, transformed or merged with local data here,
 * and no error is caught, so subscribers see exactly what the network layer emits, including its
 * failures. A database repository is constructed alongside, but no method reads from or writes to
 * it, so behaviour without a connection depends entirely on the network implementation.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Activity;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Group;
import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.model.customfield.FileValueBody;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.repo.ProjectRepo2;
import com.lanvaza.repoimpl.db.ProjectRepoDbImpl;
import com.lanvaza.repoimpl.network.ProjectRepoNetWorkImpl;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ProjectRepoImpl implements ProjectRepo2 {
    /**
     * This is the sole delegate for every interface method. It is created with the instance and
     * never replaced, so all calls on one ProjectRepoImpl share the same network implementation.
     */
    private final ProjectRepo2 networkRepo = new ProjectRepoNetWorkImpl();

    /**
     * Only the network delegate is stored, so none of the overrides below can consult stored data.
     */
    public ProjectRepoImpl() {
        // The database repository is created, but no reference to it is kept.
        new ProjectRepoDbImpl();
    }

    @Override
    public Observable<List<ProjectActivity>> getProjectActivities(String projectId, int pageNum, int pageSize, String token) {
        // Page number, page size and token are forwarded without range or null checks, so a zero
        // or negative page reaches the network layer as given.
        return networkRepo.getProjectActivities(projectId, pageNum, pageSize, token);
    }

    @Override
    public Observable<ReportSummary> getReportSummary(String projectId) {
        // No fallback or retry is attached, so a network error reaches the subscriber as onError.
        return networkRepo.getReportSummary(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> getPagedProjectsOrdered(String userId, String teamId, int pageNum, OrderType orderType) {
        // The OrderType value is passed through untouched; how each ordering becomes a request is
        // decided by the network implementation.
        return networkRepo.getPagedProjectsOrdered(userId, teamId, pageNum, orderType);
    }

    @Override
    public Completable updateProjectTags(String projectId, String userId, List<String> memberId, List<String> invitedUers) {
        // Both lists are handed on as received, without copying, null checks or removal of
        // duplicates.
        return networkRepo.updateProjectTags(projectId, userId, memberId, invitedUers);
    }

    @Override
    public Observable<ProjectBoard> getProjectBoard(String projectId) {
        return networkRepo.getProjectBoard(projectId);
    }

    @Override
    public Completable setSubscription(String projectId, String shareToId) {
        // The result is a Completable, so subscribers get only completion or an error, straight
        // from the delegate.
        return networkRepo.setSubscription(projectId, shareToId);
    }

    @Override
    public Single<List<ProjectTagCount>> getProjectTagCounts(String projectId, ProjectTagCountRequest request) {
        // The request object is forwarded by reference, and any field the caller leaves unset goes
        // to the network layer as it is.
        return networkRepo.getProjectTagCounts(projectId, request);
    }

    @Override
    public Single<PagedResponse<Project>> getOrganizationPagedProjects(String userId, String teamId, int pageNum, OrderType orderType) {
        return networkRepo.getOrganizationPagedProjects(userId, teamId, pageNum, orderType);
    }

    @Override
    public Observable<List<Task>> getProjectTasks(String projectId, int page, int pageSize) {
        // getProjectTasks, getProjectTaskList, getFilteredProjectTasks and getTasksByConditions
        // each forward separately, so any difference between them lives in the delegate, not in
        // this class.
        return networkRepo.getProjectTasks(projectId, page, pageSize);
    }

    @Override
    public Single<ProjectStatusSetting> updateProjectReminder(String type, String[] ids, List<String> types) {
        // The ids array and the types list go out unchecked; an empty array or list is not
        // short-circuited here.
        return networkRepo.updateProjectReminder(type, ids, types);
    }

    @Override
    public Observable<List<Task>> getFilteredProjectTasks(String projectId, int page, int pageSize, String tagIds, String memberIds) {
        return networkRepo.getFilteredProjectTasks(projectId, page, pageSize, tagIds, memberIds);
    }

    @Override
    public Maybe<Project> getProjectById(String projectId) {
        // The result is a Maybe, so a project the delegate cannot supply may arrive as an empty
        // completion rather than an error; this class adds no default.
        return networkRepo.getProjectById(projectId);
    }


    @Override
    public Completable setProjectFlagRemote(String userId, String teamId, boolean value) {
        // setProjectFlagRemote takes (userId, teamId) while setProjectFlag takes (teamId, userId).
        // Each forwards its own order unchanged, so swapped arguments at a call site are not
        // detected here.
        return networkRepo.setProjectFlagRemote(userId, teamId, value);
    }

    @Override
    public Completable bindProjectPhone(String projectId, String teamId) {
        return networkRepo.bindProjectPhone(projectId, teamId);
    }

    @Override
    public Completable updateProjectMember(String projectId, String groupId, String title) {
        return networkRepo.updateProjectMember(projectId, groupId, title);
    }

    @Override
    public Single<List<Sprint>> getSprints(final String projectId) {
        // Sprints come back as one Single list, and whatever the delegate emits, including an
        // empty list, is passed through without being turned into an error.
        return networkRepo.getSprints(projectId);
    }


    @Override
    public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String projectId, String groupId, boolean tasklistPageIgnoreName, boolean taskProcess, boolean role) {
        // The three boolean switches are forwarded in the same positions; nothing here derives one
        // from another.
        return networkRepo.getSceneFieldConfigs(projectId, groupId, tasklistPageIgnoreName, taskProcess, role);
    }

    @Override
    public Completable removeProjectMember(String teamId, String memberId) {
        return networkRepo.removeProjectMember(teamId, memberId);
    }

    @Override
    public Completable updateCustomFieldValue(String orgId, String userId, ValueBody valueBody) {
        // The ValueBody is not inspected or validated; the delegate receives the same instance.
        return networkRepo.updateCustomFieldValue(orgId, userId, valueBody);
    }

    @Override
    public Single<StarResponse> starProjectTag(String userId, String teamId, String value) {
        // Unlike most setters here, this returns a Single, so the caller receives the delegate's
        // StarResponse rather than bare completion.
        return networkRepo.starProjectTag(userId, teamId, value);
    }

    @Override
    public Completable deleteProject(String projectId) {
        // Deletion is requested only through the network delegate; this class removes no local
        // record.
        return networkRepo.deleteProject(projectId);
    }

    @Override
    public Observable<List<Project>> getProjects(String teamId) {
        // This listing is not paged here; whatever list the delegate emits for the team reaches
        // the subscriber unchanged.
        return networkRepo.getProjects(teamId);
    }

    @Override
    public Completable updateProjectWithString(String projectId, String desc) {
        return networkRepo.updateProjectWithString(projectId, desc);
    }

    @Override
    public Completable removeProjectLinks(String projectId) {
        return networkRepo.removeProjectLinks(projectId);
    }


    @Override
    public Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String projectId, String tagId, int pageNum) {
        // pageNum is forwarded raw, and the delegate's PagedResponse, including its paging fields,
        // is returned untouched.
        return networkRepo.getProjectTagMembers(projectId, tagId, pageNum);
    }

    @Override
    public Observable<ReportPoints> getReportPoints(String projectId, String date, String result, String dueDate) {
        // The date, result and dueDate strings are passed as received, with no parsing or format
        // check here.
        return networkRepo.getReportPoints(projectId, date, result, dueDate);
    }


    @Override
    public Completable inviteMembers(String projectId, List<String> emails) {
        // The email list goes out unvalidated, and malformed or repeated addresses are left to the
        // network layer.
        return networkRepo.inviteMembers(projectId, emails);
    }

    @Override
    public Completable inviteUserByEmail(String projectId, String newOwnerId) {
        return networkRepo.inviteUserByEmail(projectId, newOwnerId);
    }

    @Override
    public Single<List<TaskRemind>> getTaskReminds(String projectId) {
        return networkRepo.getTaskReminds(projectId);
    }

    @Override
    public Completable updateProjectSetting(String projectId, String to) {
        return networkRepo.updateProjectSetting(projectId, to);
    }

    @Override
    public Completable setProjectMemberFlag(String projectId, String ownerId, boolean isOrganizationPublic) {
        return networkRepo.setProjectMemberFlag(projectId, ownerId, isOrganizationPublic);
    }

    @Override
    public Single<PagedResponse<Project>> getTeamPagedProjects(String ownerId, String keyword, int page, OrderType type) {
        // keyword is forwarded as received, so null or empty search text is not normalised here.
        return networkRepo.getTeamPagedProjects(ownerId, keyword, page, type);
    }


    @Override
    public Observable<List<CustomField>> getCustomFields(String projectId, String field) {
        return networkRepo.getCustomFields(projectId, field);
    }


    @Override
    public Single<PagedResponse<Project>> getFilteredPagedProjects(String userId, String teamId, boolean isManager, String status, Integer nextCursor, OrderType sort) {
        // nextCursor is a boxed Integer and may be null, which is passed through. This is the only
        // project listing here that pages by cursor rather than by page number.
        return networkRepo.getFilteredPagedProjects(userId, teamId, isManager, status, nextCursor, sort);
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest request) {
        // The VerifyTaskGroupRequest is sent unchanged, and the paged TaskGroupInfo result is
        // returned exactly as the delegate produces it.
        return networkRepo.verifyTaskGroups(projectId, request);
    }


    @Override
    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        return networkRepo.getWorkCalendar(projectId);
    }

    @Override
    public Observable<List<CustomField>> getCustomFieldList(String orgId) {
        return networkRepo.getCustomFieldList(orgId);
    }


    @Override
    public Completable unsubscribeProject(String projectId) {
        // subscribeProject and unsubscribeProject are independent pass-throughs. Nothing here
        // tracks the current subscription state, so repeated calls all reach the delegate.
        return networkRepo.unsubscribeProject(projectId);
    }


    @Override
    public Completable setSortMethod(String projectId, String from) {
        return networkRepo.setSortMethod(projectId, from);
    }

    @Override
    public Observable<List<Task>> getProjectTaskList(String projectId, int page, int pageSize) {
        return networkRepo.getProjectTaskList(projectId, page, pageSize);
    }

    @Override
    public Single<InviteLink> getInviteLink(String inviteToken, String token) {
        // Both tokens are forwarded in their given order, with no null or expiry check.
        return networkRepo.getInviteLink(inviteToken, token);
    }


    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String userId, String teamId) {
        return networkRepo.getTaskPriorityConfig(userId, teamId);
    }

    @Override
    public Observable<List<Team>> getProjectTeams(String projectId) {
        return networkRepo.getProjectTeams(projectId);
    }


    @Override
    public Completable subscribeProject(String projectId) {
        return networkRepo.subscribeProject(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> getUserPagedProjects(String userId, String teamId, int page, OrderType type) {
        return networkRepo.getUserPagedProjects(userId, teamId, page, type);
    }


    @Override
    public Single<InviteInfo> getInviteInfo(String token) {
        return networkRepo.getInviteInfo(token);
    }


    @Override
    public Single<List<KanbanConfig>> getKanbanConfigs(String userId) {
        return networkRepo.getKanbanConfigs(userId);
    }

    @Override
    public Observable<Project> joinProjectBySign(String teamId, String projectDetail) {
        // The joined project arrives exactly as the delegate emits it, with no local bookkeeping.
        return networkRepo.joinProjectBySign(teamId, projectDetail);
    }


    @Override
    public Single<List<Project>> getFilteredProjects(String groupId, String detailId, String teamId, int userId) {
        // The int userId is forwarded as a number; no conversion to the String ids used by other
        // methods happens here.
        return networkRepo.getFilteredProjects(groupId, detailId, teamId, userId);
    }

    @Override
    public Observable<Activity> updateProjectStatus(String projectId, String content, String recipient, String type, List<String> email, boolean notify) {
        // The notify flag and the email list are passed through, so whether recipients are
        // notified is decided beyond this class.
        return networkRepo.updateProjectStatus(projectId, content, recipient, type, email, notify);
    }

    @Override
    public Completable archiveProject(String projectId, boolean isOrganization) {
        // archiveProject, recoverProject and restoreProjectBackup are separate pass-throughs; this
        // class neither orders nor combines them.
        return networkRepo.archiveProject(projectId, isOrganization);
    }


    @Override
    public Observable<List<CustomField>> getProjectCustomFields(String projectId) {
        return networkRepo.getProjectCustomFields(projectId);
    }


    @Override
    public Completable updateProjectName(String projectId, String teamId) {
        return networkRepo.updateProjectName(projectId, teamId);
    }

    @Override
    public Single<List<ProjectTag>> getProjectTags(String projectId, String tagId) {
        return networkRepo.getProjectTags(projectId, tagId);
    }


    @Override
    public Observable<List<Task>> getTasksByConditions(String projectId, int page, int pageSize, String keyWord, String list, boolean sprint) {
        return networkRepo.getTasksByConditions(projectId, page, pageSize, keyWord, list, sprint);
    }


    @Override
    public Observable<String> getProjectQRCode(String projectId, String tag_id, String sprint_id) {
        // The tag and sprint ids go out as given, including null, so the emitted QR code string is
        // exactly the delegate's.
        return networkRepo.getProjectQRCode(projectId, tag_id, sprint_id);
    }


    @Override
    public Completable clearProjectCache(String id) {
        // This class keeps no cache, so clearing is entirely the delegate's work.
        return networkRepo.clearProjectCache(id);
    }

    @Override
    public Single<List<TaskBoardGroup>> getTaskBoardGroups(String projectId, String tasklistPageIgnoreName) {
        return networkRepo.getTaskBoardGroups(projectId, tasklistPageIgnoreName);
    }

    @Override
    public Completable recoverProject(String projectId) {
        return networkRepo.recoverProject(projectId);
    }

    @Override
    public Observable<Project> createProject(String detailId, String taskGroup, String teamId, String permission, List<String> tagIds) {
        // tagIds is handed on as received; a null or empty list is not replaced with a default.
        return networkRepo.createProject(detailId, taskGroup, teamId, permission, tagIds);
    }


    @Override
    public Single<Project> uploadProjectCover(String teamId, String projectId, FileValueBody fileValueBody) {
        // The file body is forwarded unchanged, and the Project the delegate emits is returned as
        // a Single.
        return networkRepo.uploadProjectCover(teamId, projectId, fileValueBody);
    }

    @Override
    public Single<List<PermissionBinding>> getPermissionBindings(List<String> in, String tag) {
        // The id list and the tag go out unchecked, and duplicates in the list are not removed
        // here.
        return networkRepo.getPermissionBindings(in, tag);
    }


    @Override
    public Observable<List<CustomField>> getProjectCustomFieldsByKey(String orgId) {
        return networkRepo.getProjectCustomFieldsByKey(orgId);
    }


    @Override
    public Observable<Project> editProject(String projectId, ProjectEditRequest request) {
        // The edit request is passed by reference and the delegate's Project emission is returned;
        // no local copy of the project is updated.
        return networkRepo.editProject(projectId, request);
    }


    @Override
    public Single<InviteLinkPersonal> getInviteLinkPersonal(String teamId) {
        return networkRepo.getInviteLinkPersonal(teamId);
    }


    @Override
    public Single<PagedResponse<Project>> getPagedProjectsByGroup(String detailId, String taskGroup, int page) {
        // page is forwarded raw, so any paging bounds are enforced by the delegate.
        return networkRepo.getPagedProjectsByGroup(detailId, taskGroup, page);
    }


    @Override
    public Observable<List<Group>> getProjectGroups(String projectId) {
        return networkRepo.getProjectGroups(projectId);
    }


    @Override
    public Completable setProjectFlag(String teamId, String userId, boolean b) {
        return networkRepo.setProjectFlag(teamId, userId, b);
    }


    @Override
    public Observable<List<CustomField>> getProjectCustomFieldConfigs(String projectCustomUrl) {
        // The URL string goes out as given; no URL building or encoding happens in this class.
        return networkRepo.getProjectCustomFieldConfigs(projectCustomUrl);
    }

    @Override
    public Completable updateCustomFieldIds(String userId, CustomFieldIds customFieldIds) {
        // The CustomFieldIds object is forwarded unchanged, and completion or error comes straight
        // from the delegate.
        return networkRepo.updateCustomFieldIds(userId, customFieldIds);
    }


    @Override
    public Single<ProjectStatusSetting> getProjectStatusSetting(String type) {
        // The type string is not matched against any known values here.
        return networkRepo.getProjectStatusSetting(type);
    }


    @Override
    public Observable<List<CustomField>> getCustomFieldTypes(String orgId) {
        return networkRepo.getCustomFieldTypes(orgId);
    }

    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return networkRepo.getProjectAccess(projectId);
    }


    @Override
    public Single<PagedResponse<TaskFlow>> getTaskFlows(String userId, boolean teamId) {
        // The boolean second argument is forwarded in its position unchanged.
        return networkRepo.getTaskFlows(userId, teamId);
    }

    @Override
    public Single<List<CommonGroupEntity>> getCommonGroups(String projectId, String detailId, String teamId) {
        return networkRepo.getCommonGroups(projectId, detailId, teamId);
    }


    @Override
    public Observable<ProjectPushStatusResponse> setProjectPushStatus(String projectId, boolean token) {
        return networkRepo.setProjectPushStatus(projectId, token);
    }


    @Override
    public Observable<List<Activity>> getProjectLogs(String uid, int days, int pageSize) {
        // days and pageSize go out without range checks, so zero or negative values reach the
        // delegate.
        return networkRepo.getProjectLogs(uid, days, pageSize);
    }


    @Override
    public Completable addProjectMember(String userId, String activityId) {
        return networkRepo.addProjectMember(userId, activityId);
    }

    @Override
    public Observable<Project> joinProjectByInviteLink(String key, String projectId) {
        // The key and project id are forwarded in order, and a failed join appears as the
        // delegate's error.
        return networkRepo.joinProjectByInviteLink(key, projectId);
    }

    @Override
    public Observable<ReportResponse> getProjectReport(String projectId) {
        return networkRepo.getProjectReport(projectId);
    }


    @Override
    public Completable setStarProject(String teamId, String userId, boolean b) {
        return networkRepo.setStarProject(teamId, userId, b);
    }


    @Override
    public Completable restoreProjectBackup(String projectId) {
        // As with every method above, restoring happens only through the network delegate, and no
        // local state changes.
        return networkRepo.restoreProjectBackup(projectId);
    }
}

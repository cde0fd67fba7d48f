/*
 * Serves member, group and user-collection queries from the remote service. Each repository call
 * is forwarded to the shared CoreApi and its subscription is moved onto the RxJava io scheduler.
 * No state is kept between calls: every method looks up the API from the CoreApiFactory singleton
 * when it runs, wraps plain arguments into request objects where the endpoint takes a body, and
 * returns the resulting stream unchanged. Only the user-collection searches contain logic, where
 * isTaskScope and needsProjectId decide which optional query parameters are filled and which are
 * sent as null. Saving members is not supported and fails at once.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.request.ChangeRoleIntRequest;
import com.lanvaza.model.request.ChangeRoleRequest;
import com.lanvaza.model.request.CreateGroupRequest;
import com.lanvaza.model.request.SubscribeRequest;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemberRepoNetworkImpl implements MemberRepo {
    /**
     * True only when the task API is enabled and the scope is exactly "tasks" or "task". Because
     * equals is called on the literals, a null scope gives false instead of an exception. Case
     * must match, so "Tasks" gives false.
     */
    private boolean isTaskScope(String scope, boolean useTaskApi) {
        return useTaskApi && ("tasks".equals(scope) || "task".equals(scope));
    }

    /**
     * Fetched from the factory on every call rather than kept in a field, so each request uses
     * whatever CoreApi the factory holds at that moment.
     */
    private CoreApi getApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * True for a task scope, when userId is empty by StringUtils.isEmpty, or when
     * ProjectLogic.isNoProjectId accepts it. The searches below use it to decide whether the text
     * query or className is sent. Example: scope "project", useTaskApi false and userId "" give
     * true through the empty check alone.
     */
    private boolean needsProjectId(String scope, String userId, boolean useTaskApi) {
        return isTaskScope(scope, useTaskApi) || StringUtils.isEmpty(userId) || ProjectLogic.isNoProjectId(userId);
    }

    @Override
    public void saveMembers(String projectId, List<Member> memberList) {
        // Throws as soon as it is called, so callers must not route persistence through this
        // repository.
        throw new UnsupportedOperationException("Network repository is not in charge of such thing");
    }

    @Override
    public Observable<List<Member>> searchTeamMembers(String id, String q) {
        return getApi().searchTeamMembers(id, q).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> searchProjectMembers(final String id, final String q) {
        return getApi().searchProjectMembers(id, q).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Group> getOrganizationGroup(String id, String groupId) {
        return getApi().getOrganizationGroup(id, groupId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Group> getGroup(String id) {
        return getApi().getGroup(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Group>> getGroups() {
        return getApi().getGroups().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteGroup(String id) {
        return getApi().deleteGroup(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Group> createGroup(String id, String name, List<String> tagIds) {
        // The id, name and tag ids travel together as one CreateGroupRequest body, and tagIds is
        // passed through as given.
        return getApi().createGroup(new CreateGroupRequest(id, name, tagIds)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getProjectMembers(String id) {
        return getApi().getProjectMembers(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getOrganizationMembers(String id) {
        return getApi().getOrganizationMembers(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getAllMembers() {
        return getApi().getAllMembers().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Member> getMember(String id, String memberId) {
        // The third argument is fixed to true here, and callers of this repository cannot change
        // it.
        return getApi().getMember(id, memberId, true).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable leaveProject(String id) {
        return getApi().leaveProject(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getTeamMembers(String id) {
        return getApi().getTeamMembers(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable subscribeMember(String id, String target) {
        // The target is sent inside a SubscribeRequest body.
        return getApi().subscribeMember(id, new SubscribeRequest(target)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeProjectMember(String projectId, String id) {
        return getApi().removeProjectMember(projectId, id).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeGroupMember(String id, String target) {
        return getApi().removeGroupMember(id, target).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unsubscribeMember(String id, String target) {
        return getApi().unsubscribeGroup(id, target).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getRecentMembers(String id) {
        return getApi().getRecentMembers(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getMembersByType(String id, String type) {
        return getApi().getMembersByType(id, type).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberListResponse> getMembersByPage(String id, String type, int page) {
        // The page number is forwarded unchanged, with no range check in this class.
        return getApi().getMembersByPage(id, type, page).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> searchOrganizationMembers(String id, String q) {
        return getApi().searchOrganizationMembers(id, q).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> searchUserCollection(
            String type,
            String id,
            String q,
            String organizationId,
            boolean useTaskApi
    ) {
        // in the task scope the id is sent as the task id instead
        String queryId = isTaskScope(type, useTaskApi) ? null : id;
        // q is sent only when needsProjectId holds for this type and id; otherwise the text query
        // is dropped. Example: type "tasks", useTaskApi true and id "t1" give queryId null,
        // queryText q and task id "t1". Type "project", useTaskApi false and a non-empty id that
        // isNoProjectId rejects give queryId id, queryText null and task id null.
        String queryText = !needsProjectId(type, id, useTaskApi) ? null : q;
        String queryTaskId = isTaskScope(type, useTaskApi) ? id : null;
        return getApi().searchUserCollection(type, queryId, queryText, organizationId, queryTaskId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionInScope(
            String type,
            String id,
            String q,
            String v,
            String className,
            String pluginId,
            boolean useTaskApi
    ) {
        // Outside the task scope, v is sent as the value and the task slot is null. Inside it, v
        // moves to the last argument and the value slot becomes null. needsProjectId is checked
        // against v, not id, so className is sent only for a task scope or for an empty or
        // no-project v.
        boolean taskScope = isTaskScope(type, useTaskApi);
        String queryValue = taskScope ? null : v;
        String queryIdentity = needsProjectId(type, v, useTaskApi) ? className : null;
        return getApi()
                .searchUserCollectionInScope(type, id, q, queryValue, queryIdentity, pluginId, taskScope ? v : null)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> getUserCollection(
            String type,
            String q,
            String v,
            String className,
            String pluginId,
            boolean useTaskApi
    ) {
        // className and pluginId reach the API only in the task scope. With useTaskApi false, both
        // are sent as null whatever the caller passed, while q and v are always forwarded.
        boolean taskScope = isTaskScope(type, useTaskApi);
        return getApi()
                .getUserCollection(type, q, v, taskScope ? className : null, taskScope ? pluginId : null)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> searchObjectUserCollection(
            ObjectType type,
            String id,
            String q,
            String organizationId,
            String sign,
            boolean useTaskApi
    ) {
        // The task-scope test runs on the string from Transformer.toPathSegment, so it depends on
        // that mapping producing "task" or "tasks".
        String taskType = Transformer.toPathSegment(type);
        // In the task scope, organizationId is forwarded in the task-id slot together with sign.
        // Outside it, both slots are null and only the path segment, id and q are sent.
        boolean taskScope = isTaskScope(taskType, useTaskApi);
        String taskId = taskScope ? organizationId : null;
        String taskSign = taskScope ? sign : null;
        return getApi().searchObjectUserCollection(taskType, id, q, taskId, taskSign).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<MemberListResponse> searchMembersByPage(String type, String q, String v, int page) {
        return getApi().searchMembersByPage(type, q, v, page).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollectionByIds(
            ObjectType type,
            String q,
            String v,
            String className,
            String pluginId,
            List<String> mockIds
    ) {
        // The type goes through Transformer.toSingularName, not toPathSegment as in the other object
        // calls.
        return getApi()
                .getObjectUserCollectionByIds(Transformer.toSingularName(type), q, v, className, pluginId, mockIds)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionByIds(
            String organizationId,
            String projectId,
            String className,
            String v,
            List<String> pluginId,
            List<String> em,
            List<String> e2
    ) {
        // Every argument, including the three lists, is forwarded as given, with no filtering or
        // null handling here.
        return getApi().searchUserCollectionByIds(organizationId, projectId, className, v, pluginId, em, e2)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> getUserCollectionByIds(
            String organizationId,
            String projectId,
            List<String> pluginId,
            List<String> em,
            List<String> e2
    ) {
        return getApi().getUserCollectionByIds(organizationId, projectId, pluginId, em, e2).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollection(ObjectType type, String q) {
        // The ObjectType is converted to its path-segment string, as in
        // searchObjectUserCollection, but with no task-scope handling.
        String roleType = Transformer.toPathSegment(type);
        return getApi().getObjectUserCollection(roleType, q).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Member> changeRole(String memberId, String role) {
        // The role string is wrapped in a ChangeRoleRequest body, while changeRoleLevel below
        // sends an int inside a ChangeRoleIntRequest instead.
        return getApi().changeRole(memberId, new ChangeRoleRequest(role)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Member> changeRoleLevel(String memberId, int role) {
        return getApi().changeRoleLevel(memberId, new ChangeRoleIntRequest(role)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberListResponse> searchMembers(String type, String q, String v) {
        return getApi().searchMembers(type, q, v).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getGroupMembers(String id) {
        return getApi().getGroupMembers(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberListResponse> getMemberList(String type, String q, int page, boolean retrieveAll) {
        // page and retrieveAll are forwarded unchanged, and this class does no paging across
        // several requests.
        return getApi().getMemberList(type, q, page, retrieveAll).subscribeOn(Schedulers.io());
    }
}

/*
 * Serves member and group data by routing calls to a network repository and a database repository,
 * both held as MemberRepo instances. Almost every read and write goes straight to the network
 * side, and saveMembers is the only call sent to the database side. getProjectMembers and
 * getTeamMembers combine the two: each fetched list is written through saveMembers before it
 * reaches the subscriber, and any failure turns into an empty list. Both repositories are fixed at
 * construction and shared by every call.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.repoimpl.db.MemberRepoDbImpl;
import com.lanvaza.repoimpl.network.MemberRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class MemberRepoImpl implements MemberRepo {
    /**
     * Target of every call except saveMembers; neither field is reassigned anywhere in this class
     * after a constructor sets it.
     */
    private MemberRepo networkRepo;
    /**
     * Receives only saveMembers, including the writes triggered by getProjectMembers and
     * getTeamMembers.
     */
    private MemberRepo dbRepo;

    /**
     * Default wiring that builds concrete network and database implementations.
     */
    public MemberRepoImpl() {
        this.networkRepo = new MemberRepoNetworkImpl();
        this.dbRepo = new MemberRepoDbImpl();
    }

    /**
     * Lets a subclass or a caller in the same package supply both repositories. Arguments are
     * stored as given, so a null repository surfaces as a NullPointerException on the first call
     * that uses it.
     */
    protected MemberRepoImpl(MemberRepo networkRepo, MemberRepo dbRepo) {
        this.networkRepo = networkRepo;
        this.dbRepo = dbRepo;
    }

    /**
     * 获取成员列表, 完全依赖网络, 无 cache 逻辑
     */
    @Override
    public Observable<List<Member>> getOrganizationMembers(String orgId) {
        return networkRepo.getOrganizationMembers(orgId);
    }

    @Override
    public Observable<List<Member>> getMembersByType(String selectedGroupId, String cursor) {
        return networkRepo.getMembersByType(selectedGroupId, cursor);
    }

    @Override
    public Observable<Member> changeRole(String orgId, String email) {
        return networkRepo.changeRole(orgId, email);
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollectionByIds(ObjectType objectType, String objectId, String orgId, String keyword, String cursor, List<String> roleFilter) {
        return networkRepo.getObjectUserCollectionByIds(objectType, objectId, orgId, keyword, cursor, roleFilter);
    }

    @Override
    public Observable<MemberListResponse> getMembersByPage(String orgId, String keyword, int page) {
        // Pages by number, while getMembersByType and getMemberList take cursors; every value is
        // forwarded unchanged.
        return networkRepo.getMembersByPage(orgId, keyword, page);
    }

    @Override
    public void saveMembers(String projectId, List<Member> members) {
        // Synchronous. It runs on whatever thread calls it, which for the two fetch methods is the
        // thread delivering the network result.
        dbRepo.saveMembers(projectId, members);
    }

    @Override
    public Observable<List<Member>> getProjectMembers(String projectId) {
        // Trace: the network emits [a, b], the list is saved under projectId, then [a, b] is
        // emitted. If the network fails or the save throws, onErrorReturn replaces the error with
        // one empty list and completes. The subscriber then cannot tell a failure from a project
        // with no members, and a list whose save failed is dropped.
        return networkRepo.getProjectMembers(projectId)
                .doOnNext(members -> saveProjectMembers(projectId, members))
                .onErrorReturn(throwable -> Collections.<Member>emptyList());
    }

    /**
     * Declared to throw Exception, which RxJava's Consumer allows, so an error here becomes
     * onError and then the empty-list fallback above.
     */
    private void saveProjectMembers(String projectId, List<Member> members) throws Exception {
        saveMembers(projectId, members);
    }

    @Override
    public Observable<List<Member>> getRecentMembers(String orgId) {
        return networkRepo.getRecentMembers(orgId);
    }

    @Override
    public Observable<List<Group>> getGroups() {
        return networkRepo.getGroups();
    }

    @Override
    public Observable<List<Member>> getAllMembers() {
        return networkRepo.getAllMembers();
    }

    @Override
    public Observable<Group> createGroup(String orgId, String objectId, List<String> memberIds) {
        return networkRepo.createGroup(orgId, objectId, memberIds);
    }

    @Override
    public Observable<Member> getMember(String orgId, String memberId) {
        return networkRepo.getMember(orgId, memberId);
    }

    @Override
    public Single<UserCollectionData> searchObjectUserCollection(ObjectType type, String objectId, String orgId, String keyword, String cursor, boolean all) {
        return networkRepo.searchObjectUserCollection(type, objectId, orgId, keyword, cursor, all);
    }

    @Override
    public Observable<List<Member>> searchProjectMembers(String organizationId, String projectId) {
        return networkRepo.searchProjectMembers(organizationId, projectId);
    }

    @Override
    public Completable removeProjectMember(String organizationId, String memberId) {
        // Nothing is removed from the database here; stored member lists are only written by
        // saveMembers.
        return networkRepo.removeProjectMember(organizationId, memberId);
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionByIds(String organizationId, String projectId, String type, String name, List<String> groupIds, List<String> userIds, List<String> types) {
        return networkRepo.searchUserCollectionByIds(organizationId, projectId, type, name, groupIds, userIds, types);
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionInScope(String organizationId, String projectId, String type, String keyword, String cursor, String projectFilter, boolean all) {
        return networkRepo.searchUserCollectionInScope(organizationId, projectId, type, keyword, cursor, projectFilter, all);
    }

    @Override
    public Single<UserCollectionData> getUserCollectionByIds(String organizationId, String projectId, List<String> emailList, List<String> groupIds, List<String> taskIds) {
        return networkRepo.getUserCollectionByIds(organizationId, projectId, emailList, groupIds, taskIds);
    }

    @Override
    public Observable<MemberListResponse> searchMembers(String organizationId, String keyword, String projectId) {
        return networkRepo.searchMembers(organizationId, keyword, projectId);
    }

    @Override
    public Single<MemberListResponse> searchMembersByPage(String organizationId, String keyword, String projectId, int page) {
        return networkRepo.searchMembersByPage(organizationId, keyword, projectId, page);
    }

    @Override
    public Completable subscribeMember(String organizationId, String key) {
        return networkRepo.subscribeMember(organizationId, key);
    }

    @Override
    public Observable<List<Member>> searchOrganizationMembers(String orgId, String projectId) {
        return networkRepo.searchOrganizationMembers(orgId, projectId);
    }

    @Override
    public Observable<List<Member>> getTeamMembers(final String teamId) {
        // Same shape as getProjectMembers: fetched members are saved with teamId as the key, and
        // every error, including one from the save, becomes an empty list.
        return networkRepo.getTeamMembers(teamId)
                .doOnNext(members -> saveTeamMembers(teamId, members))
                .onErrorReturn(throwable -> Collections.<Member>emptyList());
    }

    /**
     * Passes teamId in the projectId position of saveMembers, so team and project lists are
     * written through the same database call.
     */
    private void saveTeamMembers(String teamId, List<Member> members) throws Exception {
        saveMembers(teamId, members);
    }

    @Override
    public Single<UserCollectionData> searchUserCollection(String organizationId, String projectId, String type, String keyword, boolean includesFixedRobot) {
        return networkRepo.searchUserCollection(organizationId, projectId, type, keyword, includesFixedRobot);
    }

    @Override
    public Single<UserCollectionData> getUserCollection(String organizationId, String objectId, String type, String keyword, String cursor, boolean all) {
        return networkRepo.getUserCollection(organizationId, objectId, type, keyword, cursor, all);
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollection(ObjectType type, String objectId) {
        return networkRepo.getObjectUserCollection(type, objectId);
    }

    @Override
    public Observable<MemberListResponse> getMemberList(String organizationId, String cursor, int requestLimit, boolean includesFixedRobot) {
        // cursor, requestLimit and includesFixedRobot are forwarded unchanged; no results are
        // stored.
        return networkRepo.getMemberList(organizationId, cursor, requestLimit, includesFixedRobot);
    }

    @Override
    public Observable<Member> changeRoleLevel(String orgId, int position) {
        return networkRepo.changeRoleLevel(orgId, position);
    }

    @Override
    public Completable leaveProject(String orgId) {
        return networkRepo.leaveProject(orgId);
    }

    @Override
    public Observable<List<Member>> searchTeamMembers(String orgId, String objectId) {
        return networkRepo.searchTeamMembers(orgId, objectId);
    }

    @Override
    public Completable removeGroupMember(String groupId, String memberId) {
        return networkRepo.removeGroupMember(groupId, memberId);
    }

    @Override
    public Completable unsubscribeMember(String groupId, String memberId) {
        return networkRepo.unsubscribeMember(groupId, memberId);
    }

    @Override
    public Observable<Group> getOrganizationGroup(String orgId, String groupId) {
        return networkRepo.getOrganizationGroup(orgId, groupId);
    }

    @Override
    public Observable<List<Member>> getGroupMembers(String groupId) {
        return networkRepo.getGroupMembers(groupId);
    }

    @Override
    public Observable<Group> getGroup(String groupId) {
        return networkRepo.getGroup(groupId);
    }

    @Override
    public Completable deleteGroup(String groupId) {
        // Network only, as is every group method in this class.
        return networkRepo.deleteGroup(groupId);
    }
}

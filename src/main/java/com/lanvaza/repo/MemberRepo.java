/*
 * Declares member and group operations: searching, listing, paging and role changes for project,
 * team, organization and group members, plus user collection queries. Lists arrive as Observable
 * or Single emissions. Removals, subscriptions and leaving return Completables that report only
 * success or failure. saveMembers returns void and gives the caller no completion signal.
 */
package com.lanvaza.repo;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of MemberRepo, as its implementations provide them:
 * MemberRepoDbImpl, MemberRepoImpl, MemberRepoNetworkImpl.
 */
public interface MemberRepo {
    /**
     * Stores the list under projectId with no completion signal.
     */
    void saveMembers(String projectId, List<Member> memberList);

    Observable<List<Member>> searchTeamMembers(String id, String q);

    Observable<List<Member>> searchProjectMembers(String id, String q);

    Observable<Group> getOrganizationGroup(String id, String groupId);

    Observable<Group> getGroup(String id);

    Observable<List<Group>> getGroups();

    Completable deleteGroup(String id);

    /**
     * Creates a group under id with a name and tag ids, and emits the created Group.
     */
    Observable<Group> createGroup(String id, String name, List<String> tagIds);

    Observable<List<Member>> getProjectMembers(String id);

    Observable<List<Member>> getOrganizationMembers(String id);

    Observable<List<Member>> getAllMembers();

    Observable<Member> getMember(String id, String memberId);

    Completable leaveProject(String id);

    Observable<List<Member>> getTeamMembers(String id);

    Completable subscribeMember(String id, String target);

    Completable removeProjectMember(String projectId, String id);

    Completable removeGroupMember(String id, String target);

    /** Ends the subscription of target to the group (DELETE groups/{id}/subscribe). */
    Completable unsubscribeMember(String id, String target);

    Observable<List<Member>> getRecentMembers(String id);

    Observable<List<Member>> getMembersByType(String id, String type);

    /**
     * Paged variant of getMembersByType; page is an int, and the response wraps the list.
     */
    Observable<MemberListResponse> getMembersByPage(String id, String type, int page);

    Observable<List<Member>> searchOrganizationMembers(String id, String q);

    /**
     * The useTaskApi flag is passed through unchanged, so callers choose the backing API per call.
     */
    Single<UserCollectionData> searchUserCollection(String type, String id, String q, String organizationId, boolean useTaskApi);

    Single<UserCollectionData> searchUserCollectionInScope(String type, String id, String q, String v, String className, String pluginId, boolean useTaskApi);

    Single<UserCollectionData> getUserCollection(String type, String q, String v, String className, String pluginId, boolean useTaskApi);

    /**
     * Takes an ObjectType enum instead of the type String used by searchUserCollection, plus a
     * sign argument.
     */
    Single<UserCollectionData> searchObjectUserCollection(ObjectType type, String id, String q, String organizationId, String sign, boolean useTaskApi);

    Single<MemberListResponse> searchMembersByPage(String type, String q, String v, int page);

    Single<UserCollectionData> getObjectUserCollectionByIds(ObjectType type, String q, String v, String className, String pluginId, List<String> mockIds);

    /**
     * pluginId here is a List, unlike the String pluginId in searchUserCollectionInScope.
     */
    Single<UserCollectionData> searchUserCollectionByIds(String organizationId, String projectId, String className, String v, List<String> pluginId, List<String> em, List<String> e2);

    Single<UserCollectionData> getUserCollectionByIds(String organizationId, String projectId, List<String> pluginId, List<String> em, List<String> e2);

    Single<UserCollectionData> getObjectUserCollection(ObjectType type, String q);

    /**
     * changeRole takes the role as a String, while changeRoleLevel takes it as an int.
     */
    Observable<Member> changeRole(String memberId, String role);

    Observable<Member> changeRoleLevel(String memberId, int role);

    Observable<MemberListResponse> searchMembers(String type, String q, String v);

    Observable<List<Member>> getGroupMembers(String id);

    /**
     * retrieveAll sits beside page, so the same call covers both paged and full retrieval.
     */
    Observable<MemberListResponse> getMemberList(String type, String q, int page, boolean retrieveAll);
}

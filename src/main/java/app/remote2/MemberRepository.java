/*
 * Puts a member service in front of a remote implementation and a cache implementation. Almost
 * every read, search and group or membership change goes to remote unchanged. The one-argument
 * listMembersByRole and listProjectMembers differ: they store each fetched list through
 * saveMembers, and they turn any error into an empty list instead of failing. saveMembers is the
 * only path here that writes to the cache, and no method reads from it. Group and membership
 * changes therefore do not update cached lists; those are refreshed only when one of the two
 * caching list calls runs again.
 */
package app.remote2;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import api2.MemberService;
import app.local.MemberRepositoryImpl;
import app.remote.NetworkMemberRepository;

public class MemberRepository implements MemberService {

    private MemberService remote;
    private MemberService cache;

    /**
     * The default constructor wires in the network and local implementations.
     */
    public MemberRepository() {
        this(new NetworkMemberRepository(), new MemberRepositoryImpl());
    }

    /**
     * Lets a subclass supply its own remote and cache implementations; neither is checked for null
     * here.
     */
    protected MemberRepository(MemberService remote, MemberService cache) {
        this.remote = remote;
        this.cache = cache;
    }

    @Override
    public Observable<List<Member>> listAllMembers(String orgId) {
        return remote.listAllMembers(orgId);
    }

    @Override
    public Observable<List<Member>> listMembers(String projectId, String q) {
        return remote.listMembers(projectId, q);
    }

    /**
     * Paging state, meaning the pointer and the limit, is passed to remote untouched, and the
     * response is returned as one Single.
     */
    @Override
    public Single<MemberListResponse> fetchMemberPage(String query, String q, String pointer, int limit) {
        return remote.fetchMemberPage(query, q, pointer, limit);
    }

    /**
     * This three-argument overload pages by pointer and goes only to remote, unlike the
     * one-argument listMembersByRole further down, which caches.
     */
    @Override
    public Observable<MemberListResponse> listMembersByRole(String projectId, String q, String pointer) {
        return remote.listMembersByRole(projectId, q, pointer);
    }

    @Override
    public Observable<Group> getGroup(String id, String groupId) {
        return remote.getGroup(id, groupId);
    }

    /**
     * Group and membership changes from here to removeMember complete when remote completes, and
     * nothing here touches the cache.
     */
    @Override
    public Completable removeGroup(String id) {
        return remote.removeGroup(id);
    }

    @Override
    public Completable addMember(String groupId, String userId) {
        return remote.addMember(groupId, userId);
    }

    @Override
    public Completable removeMember(String groupId, String userId) {
        return remote.removeMember(groupId, userId);
    }

    @Override
    public Observable<List<Member>> listGroupMembers(String email, String groupId) {
        return remote.listGroupMembers(email, groupId);
    }

    @Override
    public Observable<MemberListResponse> listMemberPage(String email, String entityId, int count) {
        return remote.listMemberPage(email, entityId, count);
    }

    @Override
    public Observable<Group> createGroup(String organizationId, String title, List<String> members) {
        return remote.createGroup(organizationId, title, members);
    }

    @Override
    public Observable<List<Group>> listGroups() {
        return remote.listGroups();
    }

    @Override
    public Observable<List<Member>> listCurrentMembers() {
        return remote.listCurrentMembers();
    }

    @Override
    public Observable<Group> getGroupById(String id) {
        return remote.getGroupById(id);
    }

    @Override
    public Observable<Member> getMember(String organizationId, String memberId) {
        return remote.getMember(organizationId, memberId);
    }

    @Override
    public Observable<Member> getMemberAt(String memberId, int idx) {
        return remote.getMemberAt(memberId, idx);
    }

    /**
     * Fetches members for an id from remote and stores each list under that id before passing it
     * on.
     */
    @Override
    public Observable<List<Member>> listMembersByRole(String id) {
        // The cache write runs before the error fallback, so a failed fetch saves nothing and the
        // subscriber gets one empty list instead of an error.
        return remote.listMembersByRole(id)
                .doOnNext(members -> cacheMembersByRole(id, members))
                .onErrorReturn(MemberRepository::emptyListOnRoleError);
    }

    /**
     * Saves under the same id that was used for the fetch, so a cache keyed by id sees role and
     * project lists under whatever id each caller passed.
     */
    private void cacheMembersByRole(String id, List<Member> members) throws Exception {
        saveMembers(id, members);
    }

    /**
     * Returns the shared immutable empty list, so a caller that adds to this fallback gets
     * UnsupportedOperationException.
     */
    private static List emptyListOnRoleError(Throwable throwable) throws Exception {
        return Collections.emptyList();
    }

    @Override
    public Observable<Member> getMemberByEmail(String organizationId, String addMemberEmailStr) {
        return remote.getMemberByEmail(organizationId, addMemberEmailStr);
    }

    @Override
    public Observable<List<Member>> listInvitedMembers(String id, String invitedState) {
        return remote.listInvitedMembers(id, invitedState);
    }

    @Override
    public Observable<MemberListResponse> listMembersPaged(String id, String q, int pageIndex, boolean more) {
        return remote.listMembersPaged(id, q, pageIndex, more);
    }

    /**
     * Same fetch, save and fall back to empty pattern as listMembersByRole(id), keyed by
     * projectId.
     */
    @Override
    public Observable<List<Member>> listProjectMembers(String projectId) {
        return remote.listProjectMembers(projectId)
                .doOnNext(members -> cacheProjectMembers(projectId, members))
                .onErrorReturn(MemberRepository::emptyListOnProjectError);
    }

    private void cacheProjectMembers(String projectId, List<Member> members) throws Exception {
        saveMembers(projectId, members);
    }

    /**
     * Like the role fallback, this discards the error, and any error becomes an immutable empty
     * list.
     */
    private static List emptyListOnProjectError(Throwable throwable) throws Exception {
        return Collections.emptyList();
    }

    @Override
    public Observable<List<Member>> listOrgMembers(String organizationId) {
        return remote.listOrgMembers(organizationId);
    }

    /**
     * Public, so callers can also fill the cache directly. The two caching list methods route
     * through here.
     */
    @Override
    public void saveMembers(String projectId, List<Member> members) {
        cache.saveMembers(projectId, members);
    }

    @Override
    public Observable<List<Member>> listTeamMembers(String organizationId, String teamId) {
        return remote.listTeamMembers(organizationId, teamId);
    }

    @Override
    public Observable<List<Member>> listSubMembers(String organizationId) {
        return remote.listSubMembers(organizationId);
    }

    /**
     * The user-collection queries from here to the end return Single and forward every argument in
     * order to remote, with nothing cached and no fallback on error.
     */
    @Override
    public Single<UserCollectionData> searchUsersAdvanced(String projectId, String source, String keyword, String memberType, String collectionType, String organizationId, boolean exactMatch) {
        return remote.searchUsersAdvanced(projectId, source, keyword, memberType, collectionType, organizationId, exactMatch);
    }

    @Override
    public Completable updateMember(String id, String payload) {
        return remote.updateMember(id, payload);
    }

    @Override
    public Completable archiveMember(String memberId) {
        return remote.archiveMember(memberId);
    }

    @Override
    public Single<UserCollectionData> filterUsers(String organizationId, String scopeType, List<String> groupIds, List<String> memberIds, List<String> userIds) {
        return remote.filterUsers(organizationId, scopeType, groupIds, memberIds, userIds);
    }

    @Override
    public Single<UserCollectionData> fetchUserCollection(String organizationId, String scopeType, String groupId, String q1, String scopeId, boolean more) {
        return remote.fetchUserCollection(organizationId, scopeType, groupId, q1, scopeId, more);
    }

    @Override
    public Single<UserCollectionData> queryUsers(ObjectType type, String organizationId, String groupId, String q1, String scopeId, List<String> ids) {
        return remote.queryUsers(type, organizationId, groupId, q1, scopeId, ids);
    }

    @Override
    public Single<UserCollectionData> queryUserCollection(ObjectType type, String organizationId, String memberId, String q1, String scopeId, boolean more) {
        return remote.queryUserCollection(type, organizationId, memberId, q1, scopeId, more);
    }

    @Override
    public Single<UserCollectionData> getUserCollection(ObjectType type, String organizationId) {
        return remote.getUserCollection(type, organizationId);
    }

    @Override
    public Single<UserCollectionData> searchUsers(String organizationId, String scopeType, String groupId, String q, boolean more) {
        return remote.searchUsers(organizationId, scopeType, groupId, q, more);
    }

    @Override
    public Single<UserCollectionData> searchUserCollection(String organizationId, String scopeType, String memberId, String q2, List<String> groupIds, List<String> memberIds, List<String> roleIds) {
        return remote.searchUserCollection(organizationId, scopeType, memberId, q2, groupIds, memberIds, roleIds);
    }
}

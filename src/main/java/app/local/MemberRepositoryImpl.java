/*
 * Acts as the local MemberService. Its only real work is saveMembers, which hands a fetched member
 * list to the project-member store on the db executor. Every other method answers according to its
 * return type. An Observable completes at once with no item, so a reader sees no cached members
 * and only the network can answer. A Single or a Completable errors with
 * UnsupportedOperationException naming the method. The single store reference, taken from
 * Repositories when the object is built, is the only state this class holds, so instances differ
 * in nothing but that reference.
 */
package app.local;

import app.draft.ProjectMemberRepository;
import app.draft.Repositories;

import api2.MemberService;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import dbthread.DbExecutors;

/**
 * Local, database-backed MemberService that app.remote2.MemberRepository writes the member lists
 * it fetches into (saveMembers). Every other call is the network's: Observables complete empty,
 * Singles and Completables fail with UnsupportedOperationException.
 */
public class MemberRepositoryImpl implements MemberService {

    /**
     * The shared project-member store is resolved once per instance, and every insert made by this
     * class goes through it.
     */
    private final ProjectMemberRepository memberDb = Repositories.getProjectMemberRepository();

    /**
     * Runs on the db executor thread, because saveMembers, its only caller, queues it there rather
     * than calling it directly.
     */
    private void storeMembers(List<Member> members) {
        // Null and empty lists are skipped, so no database call is made for an empty page. A list
        // of two members results in a single insertAll with both of them.
        if (members != null && members.size() > 0) {
            memberDb.insertAll(members);
        }
    }

    @Override
    public Observable<List<Member>> listTeamMembers(String teamId, String organizationId) {
        // Team member lists are not kept locally, so this completes with no item and the remote
        // result is the only one.
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> listMemberPage(String orgId, String boardId, int page) {
        return Observable.empty();
    }

    @Override
    public Completable addMember(String boardId, String memberId) {
        // Membership changes have no local form. The error reaches a subscriber when it
        // subscribes, not when this method returns.
        return Completable.error(new UnsupportedOperationException("local member cache does not serve addMember"));
    }

    @Override
    public Observable<List<Member>> listInvitedMembers(String orgId, String boardId) {
        return Observable.empty();
    }

    @Override
    public Observable<Group> getGroup(String organizationId, String groupId) {
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> listMembersByRole(String organizationId, String boardId, String roleId) {
        // Role-filtered lists are not stored, so this completes empty whatever the role.
        return Observable.empty();
    }

    @Override
    public Completable removeMember(String boardId, String memberId) {
        return Completable.error(new UnsupportedOperationException("local member cache does not serve removeMember"));
    }

    @Override
    public Completable archiveMember(String memberId) {
        return Completable.error(new UnsupportedOperationException("local member cache does not serve archiveMember"));
    }

    @Override
    public Observable<List<Group>> listGroups() {
        // Groups are not cached, so this completes empty.
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> listMembers(String orgId, String boardId) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> searchUserCollection(String orgId, String projectId, String keyword, String userId, List<String> boardIds, List<String> typeParams, List<String> sources) {
        // Search results depend on a server-side query that has no local copy, so this Single
        // fails when subscribed.
        return Single.error(new UnsupportedOperationException("local member cache does not serve searchUserCollection"));
    }

    @Override
    public Observable<Group> createGroup(String organizationId, String name, List<String> memberIds) {
        return Observable.empty();
    }

    @Override
    public Observable<Member> getMemberByEmail(String orgId, String email) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> searchUsers(String orgId, String boardId, String keyword, String filterType, boolean ignoreRole) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve searchUsers"));
    }

    @Override
    public Single<UserCollectionData> queryUsers(ObjectType containerType, String containerId, String filterType, String keyword, String boardId, List<String> typeParams) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve queryUsers"));
    }

    @Override
    public Single<UserCollectionData> fetchUserCollection(String orgId, String projectId, String containerId, String keyword, String boardId, boolean loadAll) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve fetchUserCollection"));
    }

    @Override
    public Observable<List<Member>> listAllMembers(String organizationId) {
        // Completes empty even for organizations whose members were saved through saveMembers,
        // because stored rows are never read back here.
        return Observable.empty();
    }

    @Override
    public Single<MemberListResponse> fetchMemberPage(String orgId, String boardId, String type, int page) {
        // A Single cannot complete empty, so the paged fetch signals that it is not served by
        // failing instead.
        return Single.error(new UnsupportedOperationException("local member cache does not serve fetchMemberPage"));
    }

    @Override
    public Observable<MemberListResponse> listMembersPaged(String orgId, String boardId, int page, boolean loadAll) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> filterUsers(String orgId, String boardId, List<String> typeParams, List<String> roleIds, List<String> groupIds) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve filterUsers"));
    }

    @Override
    public Single<UserCollectionData> queryUserCollection(ObjectType containerType, String containerId, String filterType, String keyword, String boardId, boolean loadAll) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve queryUserCollection"));
    }

    @Override
    public Observable<List<Member>> listGroupMembers(String organizationId, String roleId) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> getUserCollection(ObjectType objectType, String objectId) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve getUserCollection"));
    }

    @Override
    public Observable<List<Member>> listMembersByRole(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<Member> getMemberAt(String memberId, int type) {
        // Both memberId and type are ignored, and no member is emitted.
        return Observable.empty();
    }

    @Override
    public Completable updateMember(String memberId, String boardId) {
        // Completes with an error; nothing is written to the store.
        return Completable.error(new UnsupportedOperationException("local member cache does not serve updateMember"));
    }

    @Override
    public Observable<Member> getMember(String organizationId, String userId) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> searchUsersAdvanced(String orgId, String boardId, String keyword, String filterType, String roleId, String groupId, boolean exclude) {
        return Single.error(new UnsupportedOperationException("local member cache does not serve searchUsersAdvanced"));
    }

    @Override
    public void saveMembers(String orgId, List<Member> members) {
        // Returns before anything is written. The orgId is not passed on to the store, so only the
        // members themselves are kept. The list is read when the task runs, so later changes the
        // caller makes to it may be the ones stored.
        DbExecutors.getExecutor().execute(() -> storeMembers(members));
    }

    @Override
    public Observable<List<Member>> listOrgMembers(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Completable removeGroup(String groupId) {
        // Group removal has no local form, so this fails when subscribed.
        return Completable.error(new UnsupportedOperationException("local member cache does not serve removeGroup"));
    }

    @Override
    public Observable<Group> getGroupById(String groupId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> listCurrentMembers() {
        // Completes with no item; the current member list is never derived from the store.
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> listSubMembers(String containerId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> listProjectMembers(String projectId) {
        // Project member lists are written through saveMembers but not read back here, so this
        // still completes empty.
        return Observable.empty();
    }
}

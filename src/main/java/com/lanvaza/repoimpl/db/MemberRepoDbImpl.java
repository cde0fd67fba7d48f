/*
 * Backs MemberRepo with a local member table held in db, but only saveMembers touches that table;
 * every other method answers without reading it. saveMembers queues replaceMembers on the shared
 * db executor, so the caller returns before any row changes, and the delete-then-insert runs on
 * that executor's thread. Every read method returns Observable.empty(), so subscribers get
 * completion with no item. Every Completable method returns Completable.complete(). The
 * UserCollectionData queries and searchMembersByPage return a Single that fails with
 * OperationNotSupportedException when subscribed.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.MemberRepository;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.client.exceptions.OperationNotSupportedException;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.MemberRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class MemberRepoDbImpl implements MemberRepo {

    /**
     * Set once in the constructor from DbFactory.getFileRepo(). Only replaceMembers uses it, so
     * every table write from this class happens on the executor thread.
     */
    private MemberRepository db;

    public MemberRepoDbImpl() {
        // The repository instance is obtained from DbFactory rather than built here, and this
        // class never closes it.
        this.db = DbFactory.getFileRepo();
        DbFactory.getProjectRepo();
    }

    @Override
    public void saveMembers(String projectId, List<Member> members) {
        // Fire-and-forget: execute returns at once, and no result or exception from replaceMembers
        // is reported back to the caller of saveMembers. Reads through db made right after this
        // call may still see the previous rows.
        DbConcurrency.dbExecutor().execute(() -> replaceMembers(projectId, members));

    }

    /**
     * Replaces a project's member rows as a pair of steps. deleteMember(projectId) runs first and
     * insertAll second; if the order were swapped, the delete keyed on projectId could remove the
     * rows just inserted. With an empty list the project is left with no member rows.
     */
    private void replaceMembers(String projectId, List<Member> members) {
        db.deleteMember(projectId);
        db.insertAll(members);
    }

    @Override
    public Observable<List<Member>> getProjectMembers(String projectId) {
        // Completes immediately without emitting, so a subscriber's onNext never runs and it sees
        // only onComplete.
        return Observable.empty();
    }

    @Override
    public Completable leaveProject(String projectId) {
        // Reports success at once without touching the member table.
        return Completable.complete();
    }

    @Override
    public Observable<List<Group>> getGroups() {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> getAllMembers() {
        return Observable.empty();
    }

    @Override
    public Observable<Group> getOrganizationGroup(String orgId, String memberId) {
        // Like the other Observable queries here, this completes with no item whatever ids are
        // passed.
        return Observable.empty();
    }

    @Override
    public Observable<Member> changeRole(String orgId, String email) {
        return Observable.empty();
    }

    @Override
    public Observable<Member> changeRoleLevel(String orgId, int memberId) {
        return Observable.empty();
    }

    @Override
    public Observable<Group> getGroup(String groupId) {
        return Observable.empty();
    }

    @Override
    public Observable<Member> getMember(String id, String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> getMembersByType(String orgId, String page) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> getOrganizationMembers(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<Group> createGroup(String groupId, String orgId, List<String> memberIds) {
        // No group is created or emitted; the stream simply completes, so callers expecting the
        // new Group get none.
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> searchOrganizationMembers(String groupId, String orgId) {
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> getMembersByPage(String projectId, String page, int index) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> getTeamMembers(String teamId) {
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> getMemberList(String projectId, String page, int index, boolean simple) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> searchProjectMembers(String orgId, String userId) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollection(ObjectType objectType, String objectId) {
        // Single.error builds a failing Single, so the exception is not thrown by this call. It is
        // delivered to onError each time the Single is subscribed.
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionByIds(String orgId, String projectId,
                                                 String keyword, String roleName,
                                                 List<String> visibleUserIds,
                                                 List<String> emails, List<String> teamIds) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Single<UserCollectionData> getUserCollection(String objectId, String objectType,
                                                         String keyword, String emails,
                                                         String archivedProjectId,
                                                         boolean needTeamMember) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Observable<MemberListResponse> searchMembers(String projectId,
                                                                String page, String keyword) {
        // Unlike searchMembersByPage, this paged search completes empty instead of failing.
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> getUserCollectionByIds(String orgId, String roleId,
                                                  List<String> visibleUserIds,
                                                  List<String> emails, List<String> teamIds) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Completable subscribeMember(String projectId, String memberId) {
        // Completes at once; no subscription state is stored locally.
        return Completable.complete();
    }

    @Override
    public Single<UserCollectionData> getObjectUserCollectionByIds(ObjectType objectType, String objectId,
                                                         String orgId, String userId,
                                                         String search, List<String> emails) {
        return Single.error(new OperationNotSupportedException());
    }


    @Override
    public Observable<List<Member>> getRecentMembers(String orgId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> getGroupMembers(String groupId) {
        return Observable.empty();
    }

    @Override
    public Single<UserCollectionData> searchUserCollection(String objectId, String objectType,
                                                 String orgId, String userId, boolean needTeamMember) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Single<UserCollectionData> searchObjectUserCollection(ObjectType objectType, String objectId,
                                                     String keyword, String emails,
                                                     String projectId,
                                                     boolean needTeamMember) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Single<UserCollectionData> searchUserCollectionInScope(String objectId, String objectType,
                                                        String orgId, String userId,
                                                        String keyword, String emails,
                                                        boolean needTeamMember) {
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Completable removeProjectMember(String projectId, String memberId) {
        // Completes without deleting any cached member row, so rows written by saveMembers remain
        // until the next saveMembers for the same project.
        return Completable.complete();
    }


    @Override
    public Single<MemberListResponse> searchMembersByPage(String projectId,
                                                       String page, String keyword,
                                                       int index) {
        // Fails on subscribe in the same way as the user-collection queries. Callers must handle
        // onError here rather than expect an empty page.
        return Single.error(new OperationNotSupportedException());
    }

    @Override
    public Observable<List<Member>> searchTeamMembers(String orgId, String roleName) {
        return Observable.empty();
    }

    @Override
    public Completable removeGroupMember(String groupId, String orgId) {
        return Completable.complete();
    }

    @Override
    public Completable unsubscribeMember(String groupId, String memberId) {
        return Completable.complete();
    }

    @Override
    public Completable deleteGroup(String groupId) {
        return Completable.complete();
    }
}

/*
 * Collects member and group operations for collections, projects, organizations and teams, mostly
 * by passing arguments straight to the collection service, plus one user lookup on the plan
 * service. Static helpers work on data already loaded: counting enabled members, reporting a
 * member's status, checking org membership and moving the signed-in user's like to the front. Each
 * instance keeps a UserSession, which the protected constructor lets a caller supply.
 * moveCurrentUserToTop reads that session to lift the current user to the head of a member list.
 */
package app.core;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import api2.MeApi;
import api2.MemberService;
import api2.ServiceLocator;

public class MemberHelper {

    private final MemberService memberApi;
    private final MeApi userApi;
    /**
     * Orders members by their trimmed pinyin, or by their name when the pinyin is blank, ignoring
     * case.
     */
    private static final Comparator<Member> memberComparator =
            (first, second) -> compareByPinyin(first, second);
    /**
     * Supplies the signed-in user id to moveCurrentUserToTop.
     */
    private UserSession session;

    public MemberHelper() {
        this(new UserSession());
    }

    /**
     * Takes the session from the caller, while both service clients still come from ServiceLocator
     * in either constructor.
     */
    protected MemberHelper(UserSession session) {
        this.session = session;
        this.memberApi = ServiceLocator.getCollectionService();
        this.userApi = ServiceLocator.getPlanService();
    }

    private static int compareByPinyin(Member first, Member second) {
        // The name fallback is used untrimmed while pinyin is trimmed; for example, pinyin " zhang
        // " against name "Li" compares "zhang" with "Li" and gives a positive result. A blank
        // pinyin with a null name makes compareToIgnoreCase throw NullPointerException.
        String firstKey = ValidationUtils.isBlank(first.getPinyin())
                ? first.getName()
                : first.getPinyin().trim();
        String secondKey = ValidationUtils.isBlank(second.getPinyin())
                ? second.getName()
                : second.getPinyin().trim();
        return firstKey.compareToIgnoreCase(secondKey);
    }

    public static void moveSelfLikeToFront(LikeData likeData) {
        // A fresh UserSession is built here because the method is static and has no instance
        // session to use.
        UserSession session = new UserSession();
        SimpleUser[] likes = likeData.getLikesGroup();
        List<SimpleUser> sorted = new ArrayList<>(Arrays.asList(likes));
        // Removing inside the for-each works only because the loop breaks straight afterwards;
        // another iteration would throw ConcurrentModificationException. Each like's get_id must
        // be non-null for the equals check.
        for (SimpleUser user : sorted) {
            if (!user.get_id().equals(session.getUserId())) {
                continue;
            }
            // Only the first match is moved; for example, likes [a, me, b] become [me, a, b].
            boolean removed = sorted.remove(user);
            if (removed) {
                sorted.add(0, user);
            }
            break;
        }
        // The list is only reordered, so its size equals the original length and toArray fills the
        // array exactly.
        likeData.setLikesGroup(sorted.toArray(new SimpleUser[likes.length]));
    }

    public static int countEnabled(List<Member> members) {
        int count = 0;
        // Null and empty lists both count as zero.
        if (members == null || members.size() == 0) {
            return count;
        }
        for (Member member : members) {
            if (!member.isDisabled()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns 0 for an enabled match, 1 for a disabled one, and -1 when the list is null or empty
     * or has no member with that id. The first match wins, and each member's get_id must be
     * non-null.
     */
    public static int findMemberStatus(String userId, List<Member> members) {
        if (members == null || members.size() == 0) {
            return -1;
        }
        for (Member member : members) {
            if (member.get_id().equals(userId)) {
                return member.isDisabled() ? 1 : 0;
            }
        }
        return -1;
    }

    public static boolean isActiveOrgMember(Member member, String role) {
        // All four checks must pass; the null check comes first, so the later calls never run on a
        // null member.
        return member != null
                && RolePermissions.isManagedRoleId(role)
                && member.isOrgMember()
                && !member.isDisabled();
    }

    /**
     * Matches on get_userId, not on get_id as the static helpers do. The session's user id must be
     * non-null, and null entries in the list are skipped. Removing at the index and then inserting
     * at 0 happens once because the loop breaks right after; for example, [a, b, me] becomes [me,
     * a, b].
     */
    public void moveCurrentUserToTop(List<Member> members) {
        String userId = session.getUserId();
        for (int i = 0; i < members.size(); i++) {
            Member member = members.get(i);
            if (member != null && userId.equals(member.get_userId())) {
                members.remove(i);
                members.add(0, member);
                break;
            }
        }
    }

    public Completable deleteMember(String memberId) {
        return memberApi.archiveMember(memberId);
    }

    public Completable updateMember(String collectionId, String memberId) {
        return memberApi.addMember(collectionId, memberId);
    }

    public Single<UserCollectionData> fetchExecutors(String projectId, String query, String role,
                                                     String type, String source,
                                                     boolean includeDeleted) {
        return memberApi.searchUsersAdvanced(projectId, "executors", query, role, type, source,
                includeDeleted);
    }

    public Single<UserCollectionData> fetchMemberCollection(String collectionId, String collectionType,
                                                            String memberId, String role, String query,
                                                            boolean includeDeleted) {
        // A blank collection type switches to a user search keyed by member id, role and query.
        // Otherwise the typed collection endpoint receives the same values in a different order.
        if (ValidationUtils.isBlank(collectionType)) {
            return memberApi.searchUsers(collectionId, memberId, role, query, includeDeleted);
        }
        return memberApi.fetchUserCollection(collectionId, collectionType, query, role, memberId,
                includeDeleted);
    }

    public Single<UserCollectionData> fetchCollection(ObjectType objectType, String roleId,
                                                      String objectId, String memberId, String type,
                                                      boolean includeDeleted) {
        return memberApi.queryUserCollection(objectType, roleId, objectId, memberId, type,
                includeDeleted);
    }

    public Completable addMemberTo(String projectId, String userId) {
        return memberApi.updateMember(projectId, userId);
    }

    public Completable removeMemberFrom(String projectId, String userId) {
        return memberApi.removeMember(projectId, userId);
    }

    public Observable<Group> getGroup(String orgId, String groupId) {
        return memberApi.getGroup(orgId, groupId);
    }

    public Observable<Member> getMember(String projectId, String memberId) {
        // A member id that isDigits accepts is parsed to an int and sent to getMemberAt, and any
        // other id goes to getMember. If isDigits accepts a value beyond int range, parseInt
        // throws NumberFormatException.
        if (ValidationUtils.isDigits(memberId)) {
            return memberApi.getMemberAt(projectId, Integer.parseInt(memberId));
        }
        return memberApi.getMember(projectId, memberId);
    }

    public Observable<List<Member>> listMembers(String orgId, String keyword) {
        return memberApi.listMembers(orgId, keyword);
    }

    public Observable<Group> createGroup(String orgId, String groupName, List<String> tags) {
        return memberApi.createGroup(orgId, groupName, tags);
    }

    public Completable deleteGroup(String groupId) {
        return memberApi.removeGroup(groupId);
    }

    public Observable<Group> getGroupDetail(String groupId) {
        return memberApi.getGroupById(groupId);
    }

    public Observable<Member> findMember(String projectId, String query) {
        // The returned lists are flattened, and reducing them with selectFirst keeps the first
        // invited member. The result therefore emits at most one member, and it completes empty
        // when none come back.
        return memberApi.listInvitedMembers(projectId, query)
                .flatMap(Observable::fromIterable)
                .reduce((first, second) -> selectFirst(first, second))
                .toObservable();
    }

    public Observable<List<Member>> findMemberStatusList(String projectId) {
        return memberApi.listProjectMembers(projectId);
    }

    public Observable<MemberListResponse> listMembersPage(String orgId, String query, int page) {
        return memberApi.listMemberPage(orgId, query, page);
    }

    public Single<MemberListResponse> fetchMemberPage(String orgId, String role, String keyword,
                                                      int page) {
        return memberApi.fetchMemberPage(orgId, role, keyword, page);
    }

    public Observable<List<Member>> listOrgMembers(String orgId) {
        return memberApi.listOrgMembers(orgId);
    }

    public Observable<MemberListResponse> searchMembers(String orgId, String keyword, int page) {
        return memberApi.listMembersPaged(orgId, keyword, page, false);
    }

    public Observable<MemberListResponse> searchAllMembers(String orgId, String keyword, int page) {
        return memberApi.listMembersPaged(orgId, keyword, page, true);
    }

    public Maybe<Member> getFirstMember(String orgId, String keyword) {
        // firstElement keeps the first emission and drops the rest; an empty source gives an empty
        // Maybe.
        return memberApi.getMemberByEmail(orgId, keyword).firstElement();
    }

    public Single<UserCollectionData> fetchExecutorsByType(String objectType, ObjectType objectTypeKey,
                                                           String objectId, String query) {
        // The last argument is always null here, and "executors" is passed as a fixed second
        // argument.
        return memberApi.queryUsers(objectTypeKey, "executors", objectType, objectId, query, null);
    }

    public Single<UserCollectionData> fetchMemberCollectionFiltered(String collectionId,
                                                                    String collectionType,
                                                                    String memberId,
                                                                    String role,
                                                                    String query,
                                                                    List<String> tags,
                                                                    List<String> statuses,
                                                                    List<String> scopes) {
        // A non-blank collection type uses the filter endpoint, which does not receive memberId,
        // role or query; a blank type searches with all of them.
        if (!ValidationUtils.isBlank(collectionType)) {
            return memberApi.filterUsers(collectionId, collectionType, tags, statuses, scopes);
        }
        return memberApi.searchUserCollection(collectionId, memberId, role, query, tags, statuses,
                scopes);
    }

    public Single<UserCollectionData> fetchUserCollection(ObjectType objectType, String collectionId,
                                                          String fallbackProjectId) {
        // Only an UNDEFINED object type with a non-null fallback project lists that project's
        // sub-members, wrapping each list in UserCollectionData. single yields an empty
        // UserCollectionData when nothing is emitted, and it errors if more than one list arrives.
        if (objectType == ObjectType.UNDEFINED && fallbackProjectId != null) {
            return memberApi.listSubMembers(fallbackProjectId)
                    .map(UserCollectionData::new)
                    .single(new UserCollectionData());
        }
        return memberApi.getUserCollection(objectType, collectionId);
    }

    public Observable<List<Member>> listMembersInGroup(String groupId, String status) {
        return memberApi.listTeamMembers(groupId, status);
    }

    public Observable<List<Member>> listTeamMembers(String teamId) {
        return memberApi.listAllMembers(teamId);
    }

    public Observable<MemberListResponse> listMembersPageByType(String orgId, String role, String keyword) {
        return memberApi.listMembersByRole(orgId, role, keyword);
    }

    public Observable<List<Member>> listMemberOptions(String orgId, String role) {
        return memberApi.listGroupMembers(orgId, role);
    }

    public Observable<User> getCurrentUser(String userId) {
        return userApi.getUserById(userId);
    }

    /**
     * Ignores its second argument, so reduce always keeps the first element it has seen.
     */
    private static Member selectFirst(Member first, Member second) {
        return first;
    }
}

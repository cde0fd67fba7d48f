/*
 * Looks up and edits project, team and organization members through MemberRepo, and reads a single
 * user through MeRepo. Most instance methods hand their arguments to one repository call. The few
 * with logic pick a repository call by whether a project id is given, or wrap a team list as a
 * UserCollectionData. Static helpers count or test members, and two methods reorder a list so the
 * entry matching UserLogic's saved user id comes first.
 */
package com.lanvaza.logic;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MemberLogic {
    private final MemberRepo memberRepo;
    private final MeRepo meRepo;
    private UserLogic userLogic;

    /**
     * Orders members case-insensitively by trimmed pinyin when present, otherwise by name as is.
     */
    private static Comparator<Member> comp = (m1, m2) -> {
        String s1 = !StringUtils.isEmpty(m1.getPinyin()) ? m1.getPinyin().trim() : m1.getName();
        String s2 = !StringUtils.isEmpty(m2.getPinyin()) ? m2.getPinyin().trim() : m2.getName();

        return s1.compareToIgnoreCase(s2);
    };

    /**
     * Rewrites the likes array with the first entry whose id equals the saved user id moved to the
     * front, e.g. [A, B, me, C] becomes [me, A, B, C]. With no match, the same order is written
     * back. Each entry up to a match needs a non-null id.
     */
    public static void moveCurrentUserFirst(LikeData likeData) {
        UserLogic userLogic = new UserLogic();
        SimpleUser[] likesGroup = likeData.getLikesGroup();
        List<SimpleUser> list = new ArrayList<>(Arrays.asList(likesGroup));
        int size = list.size();

        for (int i = 0; i < size; i++) {
            SimpleUser simpleUser = list.get(i);
            if (!simpleUser.get_id().equals(userLogic.getSavedUserId())) {
                continue;
            }
            if (list.remove(simpleUser)) {
                list.add(0, simpleUser);
            }
            break;
        }
        likeData.setLikesGroup(list.toArray(new SimpleUser[likesGroup.length]));
    }

    /**
     * Counts members not flagged disabled; a null or empty list gives 0, e.g. three members with
     * one disabled give 2.
     */
    public static int countEnabledMembers(List<Member> members) {
        int enabled = 0;
        if (members == null || members.size() == 0) {
            return enabled;
        }
        for (Member member : members) {
            if (!member.isDisabled()) {
                enabled++;
            }
        }

        return enabled;
    }

    /**
     * Returns 1 if the first member whose _id matches is disabled and 0 if it is enabled. It
     * returns -1 when the list is null or empty or no member matches.
     */
    public static int getMemberDisabledState(String objectUserId, List<Member> members) {
        if (members == null || members.size() == 0) {
            return -1;
        }
        for (Member member : members) {
            if (member.get_id().equals(objectUserId)) {
                return member.isDisabled() ? 1 : 0;
            }
        }

        return -1;
    }

    /**
     * True only for a non-null member who is an organization member, is not disabled, and whose
     * role passes RoleLogic.isInMemberLevels.
     */
    public static boolean isActiveOrgMember(Member member, String userRole) {
        return member != null
                && RoleLogic.isInMemberLevels(userRole)
                && member.isOrgMember()
                && !member.isDisabled();
    }

    public MemberLogic() {
        this(new UserLogic());
    }

    /**
     * Lets a caller supply the UserLogic that moveCurrentMemberFirst reads the saved user id from;
     * the repositories always come from RepoFactory.
     */
    protected MemberLogic(UserLogic userLogic) {
        this.userLogic = userLogic;
        memberRepo = RepoFactory.getMemberRepo();
        meRepo = RepoFactory.getMeRepo();
    }

    public Completable deleteMember(String id) {
        return memberRepo.leaveProject(id);
    }

    public Completable updateMember(String memberId, String roleLevel) {
        return memberRepo.removeGroupMember(memberId, roleLevel);
    }

    /**
     * Asks the scoped search for the fixed "executors" collection of the given object.
     */
    public Single<UserCollectionData> getExecutors(String objectId, String objectType,
                                                   String organizationId, String keyword,
                                                   String projectId, boolean includeDisabled) {
        return memberRepo.searchUserCollectionInScope(objectId, "executors", objectType, organizationId, keyword, projectId, includeDisabled);
    }

    public Single<UserCollectionData> getCollectionMembers(String organizationId, String projectId, String parentId, String query
            , String objectId, boolean includeDisabled) {
        // Without a project id the organization-wide search runs; the two repository methods take
        // their arguments in different orders.
        if (StringUtils.isEmpty(projectId)) {
            return memberRepo.searchUserCollection(organizationId, parentId, query, objectId, includeDisabled);
        } else {
            return memberRepo.getUserCollection(organizationId, projectId, objectId, query, parentId, includeDisabled);
        }
    }

    public Single<UserCollectionData> getObjectMembers(ObjectType objectType, String objectId, String query
            , String organizationId, String projectId, boolean includeDisabled) {
        return memberRepo.searchObjectUserCollection(objectType, objectId, query, organizationId, projectId, includeDisabled);
    }

    public Completable inviteMember(String id, String projectId) {
        return memberRepo.subscribeMember(id, projectId);
    }

    public Completable leaveGroup(String id, String objectId) {
        return memberRepo.unsubscribeMember(id, objectId);
    }

    public Observable<Group> getGroups(String projectId, String organizationId) {
        return memberRepo.getOrganizationGroup(projectId, organizationId);
    }

    public Observable<Member> getMember(String userId, String projectId) {
        // When RoleLogic.isAllRoleLevel accepts the string, it is parsed as an int for
        // changeRoleLevel. Integer.parseInt throws NumberFormatException at call time, before any
        // Observable exists, if the text is not a plain integer.
        if (RoleLogic.isAllRoleLevel(projectId)) {
            return memberRepo.changeRoleLevel(userId, Integer.parseInt(projectId));
        } else {
            return memberRepo.changeRole(userId, projectId);
        }
    }

    public Observable<List<Member>> getMembersOfProject(String organizationId, String projectId) {
        return memberRepo.searchProjectMembers(organizationId, projectId);
    }

    public Observable<Group> getGroupsByList(String projectId, String organizationId, List<String> groupIds) {
        return memberRepo.createGroup(projectId, organizationId, groupIds);
    }

    public Completable exitProject(String projectId) {
        return memberRepo.deleteGroup(projectId);
    }

    public Observable<Group> getOrgGroups(String id) {
        return memberRepo.getGroup(id);
    }

    /**
     * reduce emits only when the source completes, so nothing arrives until the whole member list
     * is loaded; an empty list gives an Observable that completes without items.
     */
    public Observable<Member> getFirstMember(String organizationId, String projectId) {
        // keeps the first member that is emitted
        return memberRepo.getMembersByType(organizationId, projectId)
                .flatMap(Observable::fromIterable)
                .reduce((m1, m2) -> m1)
                .toObservable();
    }

    /** The members of a team (cached by the repository; an error gives an empty list). */
    public Observable<List<Member>> getTeamMembers(String teamId) {
        return memberRepo.getTeamMembers(teamId);
    }

    public Observable<List<Member>> getMembersOfGroup(String id) {
        return memberRepo.getGroupMembers(id);
    }

    public Observable<MemberListResponse> getMemberListPage(String organizationId, String projectId, int page) {
        return memberRepo.getMembersByPage(organizationId, projectId, page);
    }

    public Single<MemberListResponse> getMemberListResponse(String organizationId, String projectId, String parentId, int page) {
        return memberRepo.searchMembersByPage(organizationId, projectId, parentId, page);
    }

    public Observable<List<Member>> getMembersList(String projectId) {
        return memberRepo.getGroupMembers(projectId);
    }

    public Observable<MemberListResponse> getActiveMemberPage(String projectId, String organizationId, int page) {
        // This and getAllMemberPage differ only in the last flag, false here and true there.
        return memberRepo.getMemberList(projectId, organizationId, page, false);
    }

    public Observable<MemberListResponse> getAllMemberPage(String projectId, String organizationId, int page) {
        return memberRepo.getMemberList(projectId, organizationId, page, true);
    }

    public Maybe<Member> getFirstMemberMaybe(String projectId, String parentId) {
        // firstElement takes the first member and disposes the source; an empty source gives an
        // empty Maybe.
        return memberRepo.getMember(projectId, parentId).firstElement();
    }

    public Single<UserCollectionData> getExecutorsOfObject(String objectId, ObjectType objectType, String organizationId, String keyword) {
        return memberRepo.getObjectUserCollectionByIds(objectType, "executors", objectId, organizationId, keyword, null);
    }

    public Single<UserCollectionData> getCollectionUsers(String organizationId, String projectId, String parentId, String objectId, String query
            , List<String> excludeMemberIds, List<String> includeUserIds, List<String> organizationIds) {
        // Same split as getCollectionMembers. With no project id, the organization search also
        // gets the parent, object and query. With a project, only the organization and project ids
        // and the three id lists are sent.
        if (StringUtils.isEmpty(projectId)) {
            return memberRepo.searchUserCollectionByIds(organizationId, parentId, objectId, query, excludeMemberIds, includeUserIds, organizationIds);
        } else {
            return memberRepo.getUserCollectionByIds(organizationId, projectId, excludeMemberIds, includeUserIds, organizationIds);
        }
    }

    public Single<UserCollectionData> getUsersByType(ObjectType objectType, String type, String typeId) {
        // An UNDEFINED type with a team id reads that team's members and wraps the list. single
        // turns an empty source into an empty UserCollectionData and signals an error if more than
        // one list arrives.
        if (objectType == ObjectType.UNDEFINED && typeId != null) {
            return memberRepo.getTeamMembers(typeId)
                    .map(UserCollectionData::new)
                    .single(new UserCollectionData());
        } else {
            return memberRepo.getObjectUserCollection(objectType, type);
        }
    }

    public Observable<List<Member>> getMemberList(String organizationId, String projectId) {
        return memberRepo.searchOrganizationMembers(organizationId, projectId);
    }

    public Observable<List<Member>> getMembersByIds(String userIds) {
        return memberRepo.getOrganizationMembers(userIds);
    }

    public Observable<MemberListResponse> getMemberPage(String organizationId, String projectId, String parentId) {
        return memberRepo.searchMembers(organizationId, projectId, parentId);
    }

    public Observable<List<Member>> getGroupMembers(String groupId, String projectId) {
        return memberRepo.searchTeamMembers(groupId, projectId);
    }

    public Observable<User> getUser(String userId) {
        return meRepo.getUser(userId);
    }

    /**
     * Moves the first member whose _userId equals the saved user id to index 0 in place, e.g. [A,
     * me, B] becomes [me, A, B]. Null entries are skipped, and this matches _userId where the
     * static helpers match _id.
     */
    public void moveCurrentMemberFirst(List<Member> result) {
        String userId = userLogic.getSavedUserId();

        for (int i = 0; i < result.size(); i++) {
            Member member = result.get(i);
            if (member == null || !userId.equals(member.get_userId())) {
                continue;
            }

            // Removing by index and then breaking keeps the loop from reading shifted positions.
            result.remove(i);
            result.add(0, member);
            break;
        }
    }
}

/*
 * Declares member, group and user-collection operations scoped to boards, organizations, teams and
 * projects. Lookups return an RxJava Observable or Single. Changes return Completable, so callers
 * learn only success or failure. saveMembers is the one synchronous method and returns nothing.
 * Many methods take several String ids in a row, so the declared argument order is the only guard
 * against mixing them up.
 */
package api2;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;

import java.util.List;

public interface MemberService {
    io.reactivex.Observable<List<Member>> listTeamMembers(String teamId, String organizationId);

    /**
     * Pages by an int page number. listMembersPaged and fetchMemberPage take the same orgId,
     * boardId and page, and add a loadAll flag or a type string.
     */
    io.reactivex.Observable<MemberListResponse> listMemberPage(String orgId, String boardId, int page);

    /**
     * addMember and removeMember both take (boardId, memberId), so swapping the two strings still
     * compiles.
     */
    io.reactivex.Completable addMember(String boardId, String memberId);

    io.reactivex.Observable<List<Member>> listInvitedMembers(String orgId, String boardId);

    io.reactivex.Observable<Group> getGroup(String organizationId, String groupId);

    /**
     * This form takes a board id besides the organization and role ids and
     * returns a MemberListResponse rather than a List.
     */
    io.reactivex.Observable<MemberListResponse> listMembersByRole(String organizationId, String boardId, String roleId);

    io.reactivex.Completable removeMember(String boardId, String memberId);

    io.reactivex.Completable archiveMember(String memberId);

    io.reactivex.Observable<List<Group>> listGroups();

    /**
     * Lists the members of a board within an organization.
     */
    io.reactivex.Observable<List<Member>> listMembers(String orgId, String boardId);

    /**
     * Takes four Strings in a row and then three List<String> arguments, so the declared order
     * must be kept exactly.
     */
    io.reactivex.Single<UserCollectionData> searchUserCollection(String orgId, String projectId, String keyword, String userId,
        List<String> boardIds, List<String> typeParams, List<String> sources);

    io.reactivex.Observable<Group> createGroup(String organizationId, String name, List<String> memberIds);

    io.reactivex.Observable<Member> getMemberByEmail(String orgId, String email);

    io.reactivex.Single<UserCollectionData> searchUsers(String orgId, String boardId, String keyword, String filterType, boolean ignoreRole);

    /**
     * queryUsers and queryUserCollection share their first five parameters. The last differs: a
     * typeParams list here, a loadAll flag there.
     */
    io.reactivex.Single<UserCollectionData> queryUsers(ObjectType containerType, String containerId, String filterType, String keyword,
        String boardId, List<String> typeParams);

    io.reactivex.Single<UserCollectionData> fetchUserCollection(String orgId, String projectId, String containerId, String keyword, String boardId,
        boolean loadAll);

    io.reactivex.Observable<List<Member>> listAllMembers(String organizationId);

    io.reactivex.Single<MemberListResponse> fetchMemberPage(String orgId, String boardId, String type, int page);

    io.reactivex.Observable<MemberListResponse> listMembersPaged(String orgId, String boardId, int page, boolean loadAll);

    io.reactivex.Single<UserCollectionData> filterUsers(String orgId, String boardId, List<String> typeParams, List<String> roleIds,
        List<String> groupIds);

    io.reactivex.Single<UserCollectionData> queryUserCollection(ObjectType containerType, String containerId, String filterType, String keyword,
        String boardId, boolean loadAll);

    io.reactivex.Observable<List<Member>> listGroupMembers(String organizationId, String roleId);

    io.reactivex.Single<UserCollectionData> getUserCollection(ObjectType objectType, String objectId);

    /**
     * One-argument overload of listMembersByRole. It takes only the organization id and emits a
     * plain List<Member>.
     */
    io.reactivex.Observable<List<Member>> listMembersByRole(String organizationId);

    io.reactivex.Observable<Member> getMemberAt(String memberId, int type);

    io.reactivex.Completable updateMember(String memberId, String boardId);

    /**
     * getMember and getMemberByEmail each emit a Member through an Observable. This one is keyed
     * by organization and user id, the other by organization and email.
     */
    io.reactivex.Observable<Member> getMember(String organizationId, String userId);

    io.reactivex.Single<UserCollectionData> searchUsersAdvanced(String orgId, String boardId, String keyword, String filterType, String roleId,
        String groupId, boolean exclude);

    /**
     * Returns no Rx type, so a failure here can surface only as an exception thrown to the caller.
     */
    void saveMembers(String orgId, List<Member> members);

    io.reactivex.Observable<List<Member>> listOrgMembers(String organizationId);

    io.reactivex.Completable removeGroup(String groupId);

    io.reactivex.Observable<Group> getGroupById(String groupId);

    io.reactivex.Observable<List<Member>> listCurrentMembers();

    io.reactivex.Observable<List<Member>> listSubMembers(String containerId);

    io.reactivex.Observable<List<Member>> listProjectMembers(String projectId);
}

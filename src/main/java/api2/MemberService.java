package api2;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;

import java.util.List;

/**
 * Member, group and user-lookup calls. Methods returning Completable report only success or
 * failure, with no value. saveMembers is the only method here with no reactive return type.
 */
public interface MemberService {
    io.reactivex.r_2<List<Member>> listTeamMembers(String teamId, String organizationId);

    io.reactivex.r_2<MemberListResponse> listMemberPage(String orgId, String boardId, int page);

    io.reactivex.Completable addMember(String boardId, String memberId);

    io.reactivex.r_2<List<Member>> listInvitedMembers(String orgId, String boardId);

    io.reactivex.r_2<Group> getMemberGroup(String organizationId, String groupId);

    /**
     * This overloads listMembersByRole(String, String) below. This form also takes a board id and
     * returns a MemberListResponse rather than a List, so dropping the middle argument changes the
     * result type.
     */
    io.reactivex.r_2<MemberListResponse> listMembersByRole(String organizationId, String boardId, String roleId);

    io.reactivex.Completable removeMember(String boardId, String memberId);

    io.reactivex.Completable archiveMember(String memberId);

    io.reactivex.r_2<List<Group>> listGroups();

    /**
     * This overloads listProjectMembers(String) at the end. The two-argument form adds an
     * organization id in front.
     */
    io.reactivex.r_2<List<Member>> listProjectMembers(String orgId, String boardId);

    io.reactivex.a0_2<UserCollectionData> searchUserCollection(String orgId, String projectId, String keyword, String userId,
        List<String> boardIds, List<String> typeParams, List<String> sources);

    io.reactivex.r_2<Group> createGroup(String organizationId, String name, List<String> memberIds);

    io.reactivex.r_2<Member> getMemberByEmail(String orgId, String email);

    io.reactivex.a0_2<UserCollectionData> searchUsers(String orgId, String boardId, String keyword, String filterType, boolean ignoreRole);

    io.reactivex.a0_2<UserCollectionData> queryUsers(ObjectType containerType, String containerId, String filterType, String keyword,
        String boardId, List<String> typeParams);

    io.reactivex.a0_2<UserCollectionData> fetchUserCollection(String orgId, String projectId, String containerId, String keyword, String boardId,
        boolean loadAll);

    io.reactivex.r_2<List<Member>> listAllMembers(String organizationId);

    io.reactivex.a0_2<MemberListResponse> fetchMemberPage(String orgId, String boardId, String type, int page);

    io.reactivex.r_2<MemberListResponse> listMembers(String orgId, String boardId, int page, boolean loadAll);

    io.reactivex.a0_2<UserCollectionData> filterUsers(String orgId, String boardId, List<String> typeParams, List<String> roleIds,
        List<String> groupIds);

    io.reactivex.a0_2<UserCollectionData> queryUserCollection(ObjectType containerType, String containerId, String filterType, String keyword,
        String boardId, boolean loadAll);

    io.reactivex.r_2<List<Member>> listMembersByRole(String organizationId, String roleId);

    io.reactivex.a0_2<UserCollectionData> getUserCollection(ObjectType objectType, String objectId);

    /**
     * OrganizationService declares a method with the same name and parameters. The two are
     * separate declarations, and neither interface extends the other.
     */
    io.reactivex.r_2<List<Member>> listOrgAdmins(String organizationId);

    io.reactivex.r_2<Member> getMember(String memberId, int type);

    io.reactivex.Completable updateMember(String memberId, String boardId);

    io.reactivex.r_2<Member> findMember(String organizationId, String userId);

    io.reactivex.a0_2<UserCollectionData> searchUsersAdvanced(String orgId, String boardId, String keyword, String filterType, String roleId,
        String groupId, boolean exclude);

    /**
     * Returns void, so callers get no completion or error signal through a reactive type.
     */
    void saveMembers(String orgId, List<Member> members);

    io.reactivex.r_2<List<Member>> listOrgMembers(String organizationId);

    io.reactivex.Completable removeGroup(String groupId);

    io.reactivex.r_2<Group> getGroup(String groupId);

    io.reactivex.r_2<List<Member>> listCurrentMembers();

    io.reactivex.r_2<List<Member>> listSubMembers(String containerId);

    io.reactivex.r_2<List<Member>> listProjectMembers(String projectId);
}

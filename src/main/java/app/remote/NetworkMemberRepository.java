/*
 * Implements the member service entirely against the remote API, holding no state between calls.
 * Each query or command asks the shared CoreApiFactory for an API object, calls one endpoint and
 * returns its Rx stream with subscribeOn(RxSchedulers.io()) attached. The local-storage method
 * saveMembers throws instead of storing. The user-collection searches share isTaskScope and
 * isTaskOrProjectScope to decide which optional ids and anchor text reach the endpoint: some
 * values are forwarded only for v2 task scope, and null is sent otherwise.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.request.ChangeRoleIntRequest;
import com.lanvaza.model.request.ChangeRoleRequest;
import com.lanvaza.model.request.CreateGroupRequest;
import com.lanvaza.model.request.SubscribeRequest;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.utils.ValidationUtils;

import app.core.ProjectGroup;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import api.LanvazaApi;
import api2.MemberService;
import com.lanvaza.reactivex.RxSchedulers;

public class NetworkMemberRepository implements MemberService {

  /**
   * True only when isV2 is set and scope is exactly "tasks" or "task". A null scope yields false,
   * because equals is called on the literal. Example: ("task", true) is true, while ("task",
   * false) and ("Task", true) are false.
   */
  private boolean isTaskScope(String scope, boolean isV2) {
    return (isV2 && ("tasks".equals(scope) || "task".equals(scope)));
  }

  /**
   * Asks the shared factory for an API object on every call instead of keeping one in a field, so
   * each method uses whatever the factory returns at that moment.
   */
  private LanvazaApi coreApi() {
    return CoreApiFactory.getSharedInstance().buildTbApi();
  }

  @Override
  public void saveMembers(String teamId, List<Member> members) {
    // Always throws UnsupportedOperationException, so callers must never route member storage
    // through this network-backed class.
    throw new UnsupportedOperationException("Network repository is not in charge of such thing");
  }

  @Override
  public Observable<List<Member>> listCurrentMembers() {
    return coreApi().getRecentRoomUsers().subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listMembersByRole(String userId) {
    return coreApi().getProjectMembersList(userId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listProjectMembers(String projectId) {
    return coreApi().getProjectMemberList(projectId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listInvitedMembers(String projectId, String scope) {
    return coreApi().getProjectMembers(projectId, scope).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listTeamMembers(String projectId, String teamId) {
    return coreApi().addGroupMember(projectId, teamId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listAllMembers(String organizationId) {
    return coreApi().searchAllMembers(organizationId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listOrgMembers(String orgid) {
    return coreApi().getGroupMembers(orgid)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listMembers(String organizationId, String searchText) {
    return coreApi().searchGroupMembers(organizationId, searchText)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listGroupMembers(String organizationId, String groupId) {
    return coreApi().searchTeamMembers(organizationId, groupId)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<MemberListResponse> listMemberPage(String organizationId, String groupId, int pageToken) {
    return coreApi().getGroupMembersV3(organizationId, groupId, pageToken)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<MemberListResponse> listMembersPaged(String organization, String groupId, int pageSize, boolean withAdmin) {
    return coreApi().getTeamMembersV3(organization, groupId, pageSize, withAdmin).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<Member>> listSubMembers(String subGroupId) {
    return coreApi().getTeamMembers(subGroupId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<MemberListResponse> fetchMemberPage(String groupType, String groupId, String organizationId, int pageSize) {
    return coreApi().getProjectGroupMembers(groupType, groupId, organizationId, pageSize)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<MemberListResponse> listMembersByRole(String organizationId, String searchText, String role) {
    return coreApi().searchOrganizationMembers(organizationId, searchText, role)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<Member> getMemberByEmail(String organizationId, String email) {
    // Calls the same getOrganizationMemberDetail endpoint as getMember, with the flag set to true,
    // but passes the email where getMember passes a user id.
    return coreApi().getOrganizationMemberDetail(organizationId, email, true)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<Group> createGroup(String name, String description, List<String> groups) {
    return coreApi().createGroup(new CreateGroupRequest(name, description, groups))
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<Group> getGroup(String groupType, String groupId) {
    return coreApi().renameGroup(groupType, groupId)
      .subscribeOn(RxSchedulers.io());

  }

  @Override
  public Observable<Group> getGroupById(String groupId) {
    return coreApi().getGroup(groupId)
      .subscribeOn(RxSchedulers.io());

  }

  @Override
  public Observable<Member> getMember(String organizationId, String userId) {
    return coreApi().getOrganizationMemberDetail(organizationId, userId, true)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<Member> getMemberAt(String memberId, int roleId) {
    // Wraps roleId in a ChangeRoleIntRequest body, sends it to updateMemberRoleInt for memberId,
    // and emits the member that the endpoint returns.
    return coreApi().updateMemberRoleInt(memberId, new ChangeRoleIntRequest(roleId))
      .subscribeOn(RxSchedulers.io());

  }

  @Override
  public Single<UserCollectionData> fetchUserCollection(String type, String typeId, String parentType, String parentTypeId,
                                                        String anchorText, boolean isV2) {
    // type, typeId and parentType always pass through unchanged. parentTypeId and anchorText are
    // forwarded only in v2 task scope; in every other case the endpoint receives null for both.
    // Example: type "task" with isV2 true sends both values, while type "project" sends two nulls.
    return coreApi().searchInvolveMembers(type, typeId, parentType, isTaskScope(type, isV2) ? parentTypeId : null,
        isTaskScope(type, isV2) ? anchorText : null)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> queryUserCollection(ObjectType type, String id, String anchor, String extra,
                                                        String groupclass, boolean isV2) {
    // The ObjectType is first turned into an API path string by ObjectTypeMapper.toApiPath, and
    // isTaskScope tests that string, not the enum, against "task" and "tasks".
    String objPath = ObjectTypeMapper.toApiPath(type);
    // extra and groupclass reach searchMentions as the task and project arguments only in v2 task
    // scope; otherwise both are sent as null.
    String task = isTaskScope(objPath, isV2) ? extra : null;
    String project = isTaskScope(objPath, isV2) ? groupclass : null;
    return coreApi().searchMentions(objPath, id, anchor, task, project)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> queryUsers(ObjectType type, String id, String anchor,
                                               String projectId, String taskId, List<String> users) {
    // Unlike queryUserCollection, this uses objectTypeToName rather than toApiPath and forwards
    // every other argument unchanged.
    String objPath = ObjectTypeMapper.objectTypeToName(type);
    return coreApi().getRecommendedMemberSelectors(objPath, id, anchor, projectId, taskId, users)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> searchUserCollection(String keyword, String organizationId, String projectId,
                                                         String taskId, List<String> selectedMemberIds, List<String> atExcludeMemberIds,
                                                         List<String> ignoreMembersIds) {
    return coreApi().getRecommendedInvolveMembers(keyword, organizationId, projectId, taskId, selectedMemberIds,
        atExcludeMemberIds, ignoreMembersIds)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> searchUsers(String type, String typeId, String anchorText, String parentType, boolean isV2) {
    // typeId goes to exactly one of project or task: task in v2 task scope, project otherwise.
    // anchorText is sent as projectClass in v2 task scope, or when typeId is blank or a no-project
    // id. Example: type "project" with ordinary id "p1" sends project p1, task null and
    // projectClass null. Type "task" with "t1", anchor "a" and isV2 true sends project null, task
    // t1 and projectClass "a".
    String project = isTaskScope(type, isV2) ? null : typeId;
    String task = isTaskScope(type, isV2) ? typeId : null;
    String projectClass = isTaskOrProjectScope(type, typeId, isV2) ? anchorText : null;
    return coreApi().searchInvolveMembersByType(type, project, projectClass, parentType, task)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> searchUsersAdvanced(String type, String typeId, String anchorText, String parentType,
                                                        String taskId, String subClass, boolean isV2) {
    // Here parentType, not typeId, carries the id: it becomes task in v2 task scope and project
    // otherwise. taskId is sent as projectClass under the same rule that searchUsers applies to
    // anchorText. typeId, anchorText and subClass always pass through unchanged.
    String project = isTaskScope(type, isV2) ? null : parentType;
    String projectClass = isTaskOrProjectScope(type, parentType, isV2) ? taskId : null;
    String task = isTaskScope(type, isV2) ? parentType : null;
    return coreApi().searchMemberSelectors(type, typeId, anchorText, project,
      projectClass, subClass, task)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> getUserCollection(ObjectType type, String id) {
    String objPath = ObjectTypeMapper.toApiPath(type);
    return coreApi().getRecommendedMentions(objPath, id)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Single<UserCollectionData> filterUsers(String keyword, String organizationId, List<String> projectId, List<String> taskId, List<String> selected) {
    return coreApi().getRecommendedInvolveMembersById(keyword, organizationId, projectId, taskId, selected)
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Completable removeMember(String id, String organizationId) {
    return coreApi().unsubscribeGroup(id, organizationId)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Completable addMember(String id, String organizationId) {
    return coreApi().removeGroupMember(id, organizationId)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Completable updateMember(String id, String organizationId) {
    // Wraps organizationId in a SubscribeRequest body for subscribeGroup, whereas removeMember and
    // addMember pass it as a plain argument.
    return coreApi().subscribeGroup(id, new SubscribeRequest(organizationId))
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Completable removeGroup(String groupId) {
    return coreApi().deleteGroup(groupId)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Completable archiveMember(String id) {
    return coreApi().quitGroup(id)
      .subscribeOn(RxSchedulers.io());

  }

  @Override
  public Observable<List<Group>> listGroups() {
    return coreApi().getGroups()
      .subscribeOn(RxSchedulers.io());
  }

  /**
   * True in v2 task scope, or when projectId is blank or is the no-project id per ProjectGroup.
   */
  private boolean isTaskOrProjectScope(String targetScope, String projectId, boolean isV2) {
    // Evaluates left to right and stops at the first true test, so in v2 task scope projectId is
    // never inspected. ValidationUtils.isBlank is checked before ProjectGroup.isNoProjectId.
    return isTaskScope(targetScope, isV2) || ValidationUtils.isBlank(projectId) || ProjectGroup.isNoProjectId(projectId);
  }
}

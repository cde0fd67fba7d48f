/*
 * Holds the member list of one node, together with the organization members, teams and workspace
 * members that could be added to it, all as bindable observable fields. requestData loads the node
 * members, orders them by role id and groups them by bound type; when no workspace entry is
 * present, it fetches the workspace and puts a built entry first. loadOrganizations and loadTeams
 * filter or mark candidates against the current nodeMembers, so their results are only accurate
 * once that list has been filled. addUserMember and addTeamMember post a new member and then swap
 * the matching candidate for a clone flagged isAdded. Every chain moves to the main thread before
 * it changes fields.
 */
package app.viewmodel2;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import thoughts.api.ThoughtsApi;
import app.base.PagedListViewModel;
import member.BoundTypes;
import ids.ObjectIds;
import rxutil.EmptyConsumers;
import schedulers.SchedulerProvider;

import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.network.exception.http400.NotInviteExternalToNodeException;
import com.lanvaza.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.javatuples.Pair;

public class NodeMembersViewModel extends PagedListViewModel {
  private static final String TAG = "b0";
  public ObservableField<RoleMine> roleMine = new ObservableField<>();
  public ObservableList<NodeMember> nodeMembers = new ObservableArrayList<>();
  public ObservableBoolean orgMembersEmpty = new ObservableBoolean(false);
  public ObservableList<OrganizationMember> orgMembers = new ObservableArrayList<>();
  public ObservableBoolean teamsEmpty = new ObservableBoolean(false);
  public ObservableList<Team> teams = new ObservableArrayList<>();
  public ObservableBoolean loading3 = new ObservableBoolean(false);
  public ObservableField<NodeMember> selectedMember = new ObservableField<>();
  public ObservableList<WorkspaceMember> workspaceMembers = new ObservableArrayList<>();
  public ObservableBoolean loadingOrgs = new ObservableBoolean(false);

  public ObservableField<Node> node = new ObservableField<>();

  /**
   * Becomes true when an add request fails with NotInviteExternalToNodeException, and is reset to
   * false each time a new add request is subscribed.
   */
  public ObservableField<Boolean> notInvited = new ObservableField<>(false);

  private String rootId;
  private String orgId;
  private String workspaceId;

  public NodeMembersViewModel(String rootId, String orgId, String workspaceId) {
    this.rootId = rootId;
    this.orgId = orgId;
    this.workspaceId = workspaceId;
  }

  /**
   * Orders by ObjectIds.compare on _roleId; sortAndGroupMembers sorts with it before bucketing,
   * and because Collections.sort is stable, each bucket keeps this role order.
   */
  private static int compareRoles(NodeMember lhs, NodeMember rhs) {
    return ObjectIds.compare(lhs._roleId, rhs._roleId);
  }

  /**
   * Filter for loadTeams: keeps only workspace members whose organization is null.
   */
  private static boolean isWithoutOrganization(WorkspaceMember member) throws Exception {
    return member.organization == null;
  }

  private static ObservableSource<WorkspaceMember> toMemberStream(HttpResult<List<WorkspaceMember>> result) throws Exception {
    return Observable.fromIterable(result.getResult());
  }

  /**
   * Wraps the whole list as one emission, unlike toMemberStream, so zipWith in loadOrganizations
   * pairs one member list with one team list.
   */
  private static ObservableSource<List<OrganizationMember>> toOrgList(HttpResult<List<OrganizationMember>> result) throws Exception {
    return Observable.just(result.getResult());
  }

  private static ObservableSource<List<Team>> toTeamList(HttpResult<List<Team>> result) throws Exception {
    return Observable.just(result.getResult());
  }

  private static void logOrgMemberError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
  }

  private static void logWorkspaceError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
  }

  private static void logTeamError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
  }

  /**
   * Keeps organization members that are not already node members, matched by user id; null entries
   * are kept because the null check short-circuits to adding them. A null input list yields an
   * empty list. Example: org members with ids [a, b, c] checked against node users [b] give [a,
   * c].
   */
  private List<OrganizationMember> filterOrgMembers(List<OrganizationMember> orgMembers) {
    List<OrganizationMember> list = new ArrayList<>();
    if (orgMembers != null) {
      for (OrganizationMember member : orgMembers) {
        if (member == null || !isNodeMember(member)) {
          list.add(member);
        }
      }
    }
    return list;
  }

  /**
   * Drops each team whose id equals the team id of some node member; node members without a team
   * never match. The scan costs teams times nodeMembers, and a null input yields an empty list.
   */
  private List<Team> filterTeams(List<Team> teams) {
    List<Team> list = new ArrayList<>();
    if (teams != null) {
      for (Team team : teams) {

        boolean matched = false;

        // check if team is in nodeMembers
        for (NodeMember nodeMember : nodeMembers) {
          if (nodeMember.team != null && Objects.equals(team.id, nodeMember.team.id)) {
            matched = true;
            break;
          }
        }

        if (!matched) {
          list.add(team);
        }
      }
    }

    return list;
  }

  /**
   * Compares orgMember.userInfo._id with nodeMember.user._id; entries missing either object are
   * skipped, and a null orgMember never matches.
   */
  private boolean isNodeMember(OrganizationMember orgMember) {
    boolean matched = false;
    if (orgMember != null) {
      for (NodeMember nodeMember : nodeMembers) {
        if (orgMember.userInfo != null
            && nodeMember.user != null
            && Objects.equals(orgMember.userInfo._id, nodeMember.user._id)) {
          matched = true;
          break;
        }
      }
    }
    return matched;
  }

  /**
   * Sets isAdded in place on each workspace member whose user id or team id matches a node member;
   * the flag is only ever set, never cleared. In loadTeams this runs before applyWorkspaceMembers,
   * so the published list already carries the marks.
   */
  private void markAddedMembers(List<WorkspaceMember> workspaceMembers) {
    for (WorkspaceMember workspaceMember : workspaceMembers) {
      boolean markedAdded = false;
      for (NodeMember nodeMember : nodeMembers) {
        if (workspaceMember.user != null
            && nodeMember.user != null
            && Objects.equals(workspaceMember.user._id, nodeMember.user._id)) {
          markedAdded = true;
        } else if (workspaceMember.team != null
            && nodeMember.team != null
            && Objects.equals(workspaceMember.team.id, nodeMember.team.id)) {
          markedAdded = true;
        }

        if (markedAdded) {
          workspaceMember.isAdded = true;
          break;
        }
      }
    }
  }

  private void clearNotInvitedTeam(Disposable disposable) throws Exception {
    notInvited.set(false);
  }

  private void onTeamAddError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    if (throwable instanceof NotInviteExternalToNodeException) {
      notInvited.set(true);
    }
  }

  /**
   * Stores the added member as selectedMember, then finds the first team and the first workspace
   * member with the same team id. Each match is replaced at its index by a clone with isAdded set,
   * so listeners of the observable list are told of a removal and an insertion at that position.
   * An index of -1 means no match, and that list is left alone.
   */
  private void onTeamAdded(NodeMember nodeMember) throws Exception {
    selectedMember.set(nodeMember);

    int index = -1;
    for (Team team : teams) {
      if (team != null
          && nodeMember.team != null
          && Objects.equals(team.id, nodeMember.team.id)) {
        index = teams.indexOf(team);
        break;
      }
    }
    if (index >= 0 && index < teams.size()) {
      Team res = (Team) teams.get(index).clone();
      res.isAdded = true;
      teams.remove(index);
      teams.add(index, res);
    }

    int index2 = -1;
    for (WorkspaceMember member : workspaceMembers) {
      if (member.team != null
          && nodeMember.team != null
          && Objects.equals(member.team.id, nodeMember.team.id)) {
        index2 = workspaceMembers.indexOf(member);
        break;
      }
    }
    if (index2 >= 0 && index2 < workspaceMembers.size()) {
      WorkspaceMember res = (WorkspaceMember) workspaceMembers.get(index2).clone();
      res.isAdded = true;
      workspaceMembers.remove(index2);
      workspaceMembers.add(index2, res);
    }
  }

  private void clearNotInvitedUser(Disposable disposable) throws Exception {
    notInvited.set(false);
  }

  private void onUserAddError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    if (throwable instanceof NotInviteExternalToNodeException) {
      notInvited.set(true);
    }
  }

  /**
   * Does the same replacement as onTeamAdded but matches by user id: the organization member whose
   * userInfo._id equals the new member's user._id, and the workspace member with that user id, are
   * each swapped for a clone marked isAdded.
   */
  private void onUserAdded(NodeMember nodeMember) throws Exception {
    selectedMember.set(nodeMember);

    int index = -1;
    for (OrganizationMember member : orgMembers) {
      if (member.userInfo != null
          && nodeMember.user != null
          && Objects.equals(member.userInfo._id, nodeMember.user._id)) {
        index = orgMembers.indexOf(member);
        break;
      }
    }
    if (index >= 0 && index < orgMembers.size()) {
      OrganizationMember res = (OrganizationMember) orgMembers.get(index).clone();
      res.isAdded = true;
      orgMembers.remove(index);
      orgMembers.add(index, res);
    }

    int index2 = -1;
    for (WorkspaceMember member : workspaceMembers) {
      if (member.user != null
          && nodeMember.user != null
          && Objects.equals(member.user._id, nodeMember.user._id)) {
        index2 = workspaceMembers.indexOf(member);
        break;
      }
    }
    if (index2 >= 0 && index2 < workspaceMembers.size()) {
      WorkspaceMember res = (WorkspaceMember) workspaceMembers.get(index2).clone();
      res.isAdded = true;
      workspaceMembers.remove(index2);
      workspaceMembers.add(index2, res);
    }
  }

  /**
   * Sorts the given list in place by role id, then puts workspace-bound entries in manageList,
   * user-bound entries in editList and team-bound entries in viewList; any other bound type is
   * dropped. Example: [team T, user U, workspace W] becomes W, U, T. If no workspace-bound entry
   * exists, nodeMembers is updated only once getWorkspace succeeds, with the built entry first. If
   * that request fails, the error is only logged and nodeMembers keeps its previous contents.
   */
  private void sortAndGroupMembers(List<NodeMember> nodeMembers) throws Exception {
    Collections.sort(nodeMembers, (NodeMember a, NodeMember b) -> compareRoles(a, b));
    List<NodeMember> manageList = new ArrayList<>();
    List<NodeMember> editList = new ArrayList<>();
    List<NodeMember> viewList = new ArrayList<>();
    for (NodeMember member : nodeMembers) {
      if (BoundTypes.isWorkspace(member.boundType)) {
        manageList.add(member);
      } else if (BoundTypes.isUser(member.boundType)) {
        editList.add(member);
      } else if (BoundTypes.isTeam(member.boundType)) {
        viewList.add(member);
      }
    }

    if (manageList.isEmpty()) {
      // add workspace default members
      ThoughtsApi.getInstance().getWorkspace(orgId)
          .observeOn(SchedulerProvider.mainThread())
          .doOnError(NodeMembersViewModel::logWorkspaceError)
          .doOnSuccess((Workspace workspace) -> {
            addWorkspaceMember(manageList, editList, viewList, workspace);
          })
          .subscribe(EmptyConsumers.empty());
    } else {
      List<NodeMember> grouped = new ArrayList<>();
      grouped.addAll(manageList);
      grouped.addAll(editList);
      grouped.addAll(viewList);
      updateList(grouped, this.nodeMembers);
    }
  }

  private void addWorkspaceMember(
      List<NodeMember> manageList,
      List<NodeMember> editList,
      List<NodeMember> viewList,
      Workspace workspace) throws Exception {
    // Builds the workspace member from orgId, workspaceId and the fetched workspace; adding it to
    // manageList puts it ahead of every user and team entry.
    NodeMember nodeMember = NodeMember.createWorkspaceNodeMember(orgId, workspaceId, workspace);
    manageList.add(nodeMember);

    List<NodeMember> been = new ArrayList<>();
    been.addAll(manageList);
    been.addAll(editList);
    been.addAll(viewList);
    updateList(been, nodeMembers);
  }

  private void hideLoadingMembers() throws Exception {
    loading3.set(false);
  }

  private void showLoadingMembers(Disposable disposable) throws Exception {
    loading3.set(true);
  }

  private void postRoleError(Throwable throwable) throws Exception {
    error.set(throwable);
  }

  private void setRoleMine(RoleMine roleMine) throws Exception {
    this.roleMine.set(roleMine);
  }

  private void postNodeError(Throwable throwable) throws Exception {
    error.set(throwable);
  }

  private void setNode(Node node) throws Exception {
    this.node.set(node);
  }

  private void postOrgError(Throwable throwable) throws Exception {
    error.set(throwable);
  }

  /**
   * Both lists are filtered against nodeMembers as it is at this moment, and each empty flag is
   * set before its list is replaced.
   */
  private void applyMemberPair(Pair<List<OrganizationMember>, List<Team>> memberPair)
      throws Exception {

    List<OrganizationMember> orgMembers = filterOrgMembers(memberPair.getValue0());
    orgMembersEmpty.set(orgMembers.isEmpty());
    this.orgMembers.clear();
    this.orgMembers.addAll(orgMembers);

    List<Team> teams = filterTeams(memberPair.getValue1());
    teamsEmpty.set(teams.isEmpty());
    this.teams.clear();
    this.teams.addAll(teams);
  }

  private void applyWorkspaceMembers(List<WorkspaceMember> workspaceMembers) throws Exception {
    this.workspaceMembers.clear();
    this.workspaceMembers.addAll(workspaceMembers);
  }

  public void addTeamMember(String teamId) {
    NodeMemberBody body = new NodeMemberBody();
    body._boundId = teamId;
    body.boundType = "team";
    // Each call sends this same fixed role id for the added team.
    body._roleId = "000000000000000000001000";
    // The chain clears notInvited on subscribe; onTeamAddError sets it again for a
    // NotInviteExternalToNodeException, and each emitted member goes to onTeamAdded.
    ThoughtsApi.getInstance().addNodeMember(orgId, workspaceId, body)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::clearNotInvitedTeam)
        .doOnError(this::onTeamAddError)
        .doOnNext(this::onTeamAdded)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * Mirrors addTeamMember, with boundType user and onUserAdded as the success step.
   */
  public void addUserMember(String userId) {
    NodeMemberBody body = new NodeMemberBody();
    body._boundId = userId;
    body.boundType = "user";
    body._roleId = "000000000000000000001000";
    ThoughtsApi.getInstance().addNodeMember(orgId, workspaceId, body)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::clearNotInvitedUser)
        .doOnError(this::onUserAddError)
        .doOnNext(this::onUserAdded)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * loadOrganizations sets loadingOrgs to true, and only this method sets it back to false;
   * nothing in the load chain resets it.
   */
  public void stopRefreshing() {
    loadingOrgs.set(false);
  }

  /**
   * Counts user-bound entries whose _roleId passes BoundTypes.isFullAccessRole; entries with a
   * null user are never counted.
   */
  public int countMembers() {
    int count = 0;
    for (NodeMember member : nodeMembers) {
      if (member.user != null && BoundTypes.isFullAccessRole(member._roleId)) {
        count++;
      }
    }
    return count;
  }

  public void loadNode() {
    ThoughtsApi.getInstance().getNode(orgId, workspaceId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(this::postNodeError)
        .doOnNext(this::setNode)
        .subscribe(EmptyConsumers.empty());
  }

  public void loadRole() {
    ThoughtsApi.getInstance().getRoleMine(orgId, workspaceId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(this::postRoleError)
        .doOnNext(this::setRoleMine)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * Both requests use the current organization id from OrganizationAgent, which shadows the orgId
   * field, and each is capped at 1000 results. Each request falls back to an empty list on error,
   * so zipWith still gets a list from each side, and applyMemberPair empties the lists instead of
   * leaving stale entries.
   */
  public void loadOrganizations(String key) {
    loadingOrgs.set(true);
    String orgId = OrganizationAgent.get().getCurrentOrgId();
    ThoughtsApi.getInstance().listOrganizationMembers(orgId, workspaceId, key, 1000)
        .flatMap(NodeMembersViewModel::toOrgList)
        .onErrorResumeNext(Observable.just(new ArrayList<>()))
        .zipWith(ThoughtsApi.getInstance().listTeams(orgId, key, "", 1000)
                .flatMap(NodeMembersViewModel::toTeamList)
                .onErrorResumeNext(Observable.just(new ArrayList<>())),
            Pair::new)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(this::postOrgError)
        .doOnNext(this::applyMemberPair)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * Fetches up to 1000 workspace members, streams them one by one, keeps those without an
   * organization, sorts them with ObjectIds.compareMembers and collects them back into one list.
   * doOnError sits above flatMap, so it logs only failures of the request itself.
   */
  public void loadTeams() {
    ThoughtsApi.getInstance().listWorkspaceMembers(orgId, "", 1000)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(NodeMembersViewModel::logTeamError)
        .flatMap(NodeMembersViewModel::toMemberStream)
        .filter(NodeMembersViewModel::isWithoutOrganization)
        .sorted(ObjectIds::compareMembers)
        .toList()
        .toObservable()
        .doOnNext(this::markAddedMembers)
        .doOnNext(this::applyWorkspaceMembers)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * The init flag is not read. loading3 stays true from subscription until the member request
   * terminates, which can happen before the getWorkspace fetch started inside sortAndGroupMembers
   * finishes.
   */
  @Override
  public void requestData(boolean init) {
    ThoughtsApi.getInstance().listNodeMembers(orgId, workspaceId, "", 1000)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(NodeMembersViewModel::logOrgMemberError)
        .doOnSubscribe(this::showLoadingMembers)
        .doOnTerminate(this::hideLoadingMembers)
        .flatMap(new HttpResultMapper<>())
        .doOnNext(this::sortAndGroupMembers)
        .subscribe(EmptyConsumers.empty());
  }
}

/*
 * Loads the teams, groups and members a user can pick, and pushes them to a SelectView.
 * loadCollection zips a project source with a filtered repository query, shows a progress dialog
 * while subscribed and hands the pair to handleCollection on the main thread. fetchCollection
 * instead returns a Single of the flattened list and leaves subscribing to the caller. The
 * current-project-only option is read and written through settingsStore.
 */
package member3;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.todo.R;

import comparing.ComparatorChain;

import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.javatuples.Pair;

public class MemberSelectPresenter2 extends MemberSelectPresenter {

  private ProjectGroup teamRepository;
  private TaskRepository settingsStore;
  private MemberHelper collectionRepository;

  /**
   * The repositories are created here rather than injected, so each presenter has its own
   * instances.
   */
  public MemberSelectPresenter2(SelectView view) {
    this.view = view;

    teamRepository = new ProjectGroup();
    settingsStore = new TaskRepository();
    collectionRepository = new MemberHelper();
  }

  /**
   * The Disposable parameter and the throws clause only match the signature that doOnSubscribe
   * expects; the argument is ignored.
   */
  private void showLoading(Disposable disposable) throws Exception {
    view.showProgressDialog(R.string.wait);
  }

  private void hideLoading() throws Exception {
    view.dismissProgressDialog();
  }

  /**
   * Always shows the project. The list is built as teams, then groups, then members, and is passed
   * on only when non-empty. An empty result therefore leaves whatever the view showed before.
   */
  private void handleCollection(Pair<Project, UserCollectionData> p) throws Exception {
    UserCollectionData collection = p.getValue1();
    view.showProject(p.getValue0());
    List<Object> users = new ArrayList<>();
    users.addAll(collection.getTeams());
    users.addAll(collection.getGroups());
    users.addAll(collection.getMembers());
    if (!users.isEmpty()) {
      view.showMembers(users);
    }
  }

  /**
   * Same team-then-group order as handleCollection. Members are sorted first, so the caller gets a
   * list it can show directly.
   */
  private static List flattenCollection(UserCollectionData collection) throws Exception {
    List<Object> users = new ArrayList<>();
    users.addAll(collection.getTeams());
    users.addAll(collection.getGroups());
    // Order members by whether they are in the current project
    List<Member> members = collection.getMembers();
    // A single descending key on isInCurrentProject. Collections.sort is stable, so members with
    // equal flags keep their relative order.
    Comparator<Member> inProject = ComparatorChain.<Member>emptyFor(Member.class)
        .addDescending(Member::isInCurrentProject)
        .asComparator();
    Collections.sort(members, inProject);
    users.addAll(collection.getMembers());
    return users;
  }

  @Override
  public void loadCollection(String organizationId, String query, String boundToType, String projectId, String boundToId, List<String> existMembers, UserCollectionData preloadCollection) {
    final Observable<Project> projectSource;
    // An empty id or a no-project id gets a placeholder Project with id "id_no_project". This way
    // the zip below still gets a project emission.
    if (ValidationUtils.isEmpty(projectId) || ProjectGroup.isNoProjectId(projectId)) {
      Project p = new Project();
      p.set_id("id_no_project");
      projectSource = Observable.just(p);
    } else {
      projectSource = teamRepository.getProjectById(projectId);
    }

    // Filter by the project only when no keywords are typed and a real project is given
    String finalProjectId = ValidationUtils.isBlank(query) && !ProjectGroup.isNoProjectId(projectId) ? projectId : null;
    // Filter by the bound object only when no keywords are typed and there is no real project
    String finalBoundToId = (ValidationUtils.isBlank(query) &&
        (ValidationUtils.isBlank(projectId) || ProjectGroup.isNoProjectId(projectId)))
        ? boundToId : null;
    // A preloaded collection supplies all three id lists. Without one, only existMembers is
    // passed, and the team and group ids are null.
    List<String> memberIds = (preloadCollection != null) ? preloadCollection.getMemberIds() : existMembers;
    List<String> teamIds = (preloadCollection != null) ? preloadCollection.getTeamIds() : null;
    List<String> groupIds = (preloadCollection != null) ? preloadCollection.getGroupIds() : null;
    // Example: query "" with a real projectId "p1" sends finalProjectId "p1" and finalBoundToId
    // null. Query "ann" sends null for both, so the search is not narrowed. Zip emits once both
    // sources have emitted; the dialog is dismissed in doFinally on completion, error or dispose.
    Observable.<Project, UserCollectionData, Pair<Project, UserCollectionData>>zip(
        projectSource,
        collectionRepository.fetchMemberCollectionFiltered(organizationId, query, boundToType, finalProjectId, finalBoundToId, memberIds, teamIds, groupIds).toObservable(),
        Pair::new)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::showLoading)
        .doFinally(this::hideLoading)
        .subscribe(p -> handleCollection(p));
  }

  @Override
  public boolean isInCurrentProjectOnly() {
    return settingsStore.isCurrentProjectOnly();
  }

  @Override
  public void setInCurrentProjectOnly(boolean onlyCurrentProject) {
    settingsStore.setCurrentProjectOnly(onlyCurrentProject);
  }

  @Override
  public Single<List<Object>> fetchCollection(String organizationId, String query, String projectId, String boundToType, String boundToId, boolean useNoProject) {
    // A no-project id becomes null before the query, and each result is flattened with members
    // sorted.
    return collectionRepository.fetchMemberCollection(organizationId, query, ProjectGroup.isNoProjectId(projectId) ? null : projectId, boundToType, boundToId, useNoProject)
        .map(MemberSelectPresenter2::flattenCollection);
  }
}

/*
 * Drives a board screen with two independent loads. loadBoard fetches the board and a page of its
 * projects together, shows a progress bar while the request runs, and passes the board with the
 * page's result list to the view. loadTags fetches a project's paged tags and its scoped custom
 * fields together and passes both lists. Each load has its own error callback, and both deliver on
 * the main thread.
 */
package app.projectmanager;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

import app.core.ProjectGroup;

public class ProjectBoardPresenter extends BasePresenter {

  private ProjectBoardView view;

  private ProjectGroup api;

  private OrganizationLogic organizationLogic;

  public ProjectBoardPresenter(ProjectBoardView view) {
    this.view = view;
    this.api = new ProjectGroup();
    this.organizationLogic = new OrganizationLogic();
  }

  //loadBoard
  private void onBoardLoading(Disposable disposable) throws Exception {
    view.showProgressBar();
  }

  private void onBoardFinished() throws Exception {
    view.dismissProgressBar();
  }

  private void onBoardLoaded(Pair<ProjectBoard, PagedResponse<Project>> boardPair) throws Exception {
    view.showProjectBoard(boardPair.getValue0(), boardPair.getValue1().result);
  }

  private void onBoardError(Throwable t) throws Exception {
    view.showBoardError();
  }

  //loadTags
  private void onTagsLoaded(Pair<PagedProjectTags, List<CustomField>> listPair) throws Exception {
    view.showProjectTags(listPair.getValue0().result, listPair.getValue1());
  }

  private void onTagsError(Throwable t) throws Exception {
    view.showTagsError();
  }

  public void loadBoard(String boardId) {
    // The projects page is requested with an empty string as its second argument and turned into
    // an Observable so it can be zipped with the board stream.
    Observable.zip(api.getProjectBoard(boardId),
        api.getProjectsPage(boardId, "").toObservable(),
        Pair::new)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onBoardLoading)
        .doOnTerminate(this::onBoardFinished)
        .subscribe(this::onBoardLoaded, this::onBoardError);
  }

  public void loadTags(String projectId) {
    // Unlike loadBoard, no progress bar is shown; the view hears nothing until the results or an
    // error arrive.
    Observable.zip(organizationLogic.getProjectTagsPaged(projectId),
        api.getProjectCustomFieldsByScope(projectId),
        Pair::new)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::onTagsLoaded, this::onTagsError);
  }
}

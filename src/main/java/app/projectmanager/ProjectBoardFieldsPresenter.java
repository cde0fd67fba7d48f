/*
 * Loads a project's board and its scoped custom fields in parallel, pairs the two results, and
 * hands them to a list view on the main thread. The inherited loading flag is set when the
 * subscription starts and cleared when the stream completes or fails, so the list base class can
 * tell that a request is in flight.
 */
package app.projectmanager;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

import app.core.ProjectGroup;

public class ProjectBoardFieldsPresenter extends BaseListPresenter<ProjectBoardFieldsView> {

  private ProjectGroup api;

  private String projectId;

  public ProjectBoardFieldsPresenter(ProjectBoardFieldsView view, String projectId) {
    super(view);
    this.api = new ProjectGroup();
    this.projectId = projectId;
  }

  private void onLoadStart(Disposable disposable) throws Exception {
    loading = true;
  }

  private void onLoadFinish() throws Exception {
    loading = false;
  }

  private void onDataLoaded(Pair<ProjectBoard, List<CustomField>> projectBoardListPair)
      throws Exception {
    ProjectBoard projectBoard = projectBoardListPair.getValue0();
    List<CustomField> customFields = projectBoardListPair.getValue1();
    view.showBoardFields(projectBoard, customFields);
  }

  private void onLoadError(Throwable t) throws Exception {
    view.onError();
  }

  @Override
  public void loadData(boolean loadMore, int size) {
    if (loadMore) {
      // Observable.zip waits for an item from each source before emitting a pair; if either source
      // errors, onLoadError runs and no pair is delivered. Nothing is requested when loadMore is
      // false.
      Observable.zip(api.getProjectBoard(projectId),
          api.getProjectCustomFieldsByScope(projectId),
          Pair::new)
          .observeOn(SchedulerProvider.mainThread())
          .doOnSubscribe(this::onLoadStart)
          .doOnTerminate(this::onLoadFinish)
          .subscribe(this::onDataLoaded, this::onLoadError);
    }
  }
}

/*
 * Loads a project's sprints, drops those whose status is complete, and hands the rest to
 * SprintView together with the initial sprint. The chosen sprint is stored by setSelectedSprint
 * and read by updateView. updateView picks the view call from the active status of the selected
 * and initial sprints. The progress flag given to the constructor is applied when init runs.
 */
package app.scrum;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

import schedulers.SchedulerProvider;

public class SprintPresenter extends BasePresenter {
  private SprintView view;
  private Sprint initialSprint;
  private Sprint selectedSprint;
  private String projectId;
  private String sprintId;
  private ProjectGroup repository;
  private boolean showProgress;

  public SprintPresenter(SprintView view, String projectId, Sprint initialSprint, String sprintId,
      boolean showProgress) {
    this.view = view;
    this.projectId = projectId;
    this.sprintId = sprintId;
    this.initialSprint = initialSprint;
    this.showProgress = showProgress;
    repository = new ProjectGroup();
  }

  @Override
  public void init() {
    super.init();
    view.setProgressVisible(showProgress);
    // Flattens the fetched list, filters out completed sprints, and collects the rest back into
    // one list before switching to the main thread.
    repository.getSprintsList(projectId)
        .toObservable()
        .flatMap(Observable::fromIterable)
        .filter(sprint -> !"complete".equals(sprint.getStatus()))
        .toList()
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::notifySprints);
  }

  public Sprint getSelectedSprint() {
    return selectedSprint;
  }

  private void notifySprints(List<Sprint> resultSprints) throws Exception {
    view.onSprintsLoaded(resultSprints, initialSprint);
  }

  public void updateView() {
    // If the selected sprint is active, the call is updateSprintState(sprintId, true). Otherwise
    // an active initial sprint gives false. Otherwise showSprint receives the selection, which may
    // be null.
    if (selectedSprint != null && Objects.equals(selectedSprint.getStatus(), "active")) {
      view.updateSprintState(sprintId, true);
    } else if (null != initialSprint && Objects.equals(initialSprint.getStatus(), "active")) {
      view.updateSprintState(sprintId, false);
    } else {
      view.showSprint(selectedSprint);
    }
  }

  public void setSelectedSprint(Sprint selectedSprint) {
    this.selectedSprint = selectedSprint;
  }
}

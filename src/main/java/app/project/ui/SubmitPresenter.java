/*
 * Sends a project id and code to the repository's joinProject call and reports success or failure
 * to the view.
 */
package app.project.ui;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class SubmitPresenter extends BasePresenter {
  private SubmitView view;
  private ProjectGroup repository;

  public SubmitPresenter(SubmitView view) {
    this.view = view;
    repository = new ProjectGroup();
  }

  public void submit(String projectId, String code) {
    repository
        .joinProject(projectId, code)
        .observeOn(SchedulerProvider.ui())
        .subscribe(view::onSubmitSuccess, this::onError);
  }

  /**
   * The throwable is not inspected, so every failure reaches the view the same way.
   */
  private void onError(Throwable throwable) throws Exception {
    view.onSubmitError();
  }
}

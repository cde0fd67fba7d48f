/*
 * Asks the repository to set a user's role on a project and tells the view whether it worked.
 */
package app.project.ui;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class CommandPresenter extends BasePresenter {
  private CommandView view;
  private ProjectGroup repository;

  public CommandPresenter(CommandView view) {
    this.view = view;
    repository = new ProjectGroup();
  }

  public void execute(String projectId, String userId, String roleId) {
    // Results arrive on the UI thread. Success calls onExecuted, and any error maps to onFailure
    // with the throwable discarded.
    repository
        .updateProjectOwnerRole(projectId, userId, roleId)
        .observeOn(SchedulerProvider.ui())
        .subscribe(view::onExecuted, this::onError);
  }

  private void onError(Throwable throwable) throws Exception {
    view.onFailure();
  }
}

/*
 * Sends a rules string as a project's settings update through the repository. It reports the
 * result on the main thread, calling onSaveSuccess on completion and showError on any error.
 */
package app.project.ui;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class ProjectStatusPresenter extends BasePresenter {

    private ProjectStatusView view;

    private ProjectGroup repository;

    public ProjectStatusPresenter(ProjectStatusView view) {
        this.view = view;
        repository = new ProjectGroup();
    }

    public void loadStatusSettings(String projectId, String rules) {

        repository.updateProjectSettings(projectId, rules)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onSaveSuccess, this::onViewError);
    }

    private void onViewError(Throwable throwable) throws Exception {
        view.showError();
    }
}

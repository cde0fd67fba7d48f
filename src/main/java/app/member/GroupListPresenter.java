/*
 * Loads a project's groups through ProjectGroup and hands them to a GroupListView on the main
 * thread. Any load failure shows the view's error state instead.
 */
package app.member;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class GroupListPresenter extends BasePresenter {

    private GroupListView view;
    private ProjectGroup groupApi;

    public GroupListPresenter(GroupListView view) {
        this.view = view;
        this.groupApi = new ProjectGroup();
    }

    public void loadGroups(String projectId) {
        groupApi.getProjectGroups(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showGroups,
                        this::handleLoadError);
    }

    /**
     * The throwable is ignored, so every kind of failure leads to the same error display.
     */
    private void handleLoadError(final Throwable throwable) throws Exception{
        view.showLoadError();
    }
}

package app.member;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectService;

import rx.SchedulerProvider;

public class GroupListPresenter extends BasePresenter {

    private GroupListView view;
    private ProjectService groupApi;

    public GroupListPresenter(GroupListView view) {
        this.view = view;
        this.groupApi = new ProjectService();
    }

    public void loadGroups(String projectId) {
        groupApi.getProjectGroups(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showGroups,
                        this::handleLoadError);
    }

    /**
     * Every failure maps to the same load-error state. The throwable itself is never shown.
     */
    private void handleLoadError(final Throwable throwable) throws Exception{
        view.showLoadError();
    }
}

/*
 * Searches groups by keyword through OrganizationLogic and reports to a GroupSearchView on the
 * main thread. The progress bar is shown when the request is subscribed and dismissed when it
 * terminates. Termination covers both success and error, so either outcome removes the bar before
 * the results or the error state are shown.
 */
package app.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.response.GroupListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class GroupSearchPresenter extends BasePresenter {

    private OrganizationLogic organizationLogic;
    private GroupSearchView view;

    public GroupSearchPresenter(GroupSearchView view) {
        this.view = view;
        this.organizationLogic = new OrganizationLogic();
    }

    public void searchGroups(String keyword) {
        // The empty string and 2000 go to getGroups as given, and the result arrives as a
        // GroupListResponse.
        organizationLogic.getGroups(keyword, "", 2000)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::showSearchResults,
                        this::handleSearchError);
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Only the response's groups list reaches the view; nothing else in the response is used here.
     */
    private void showSearchResults(GroupListResponse response) throws Exception {
        view.showGroups(response.groups);
    }

    /**
     * The throwable is ignored, and every failure maps to the view's single load-error state.
     */
    private void handleSearchError(Throwable throwable) throws Exception {
        view.showLoadError();
    }
}

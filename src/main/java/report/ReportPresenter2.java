/*
 * Loads an organization's project report for a ReportView2. loadReport subscribes to the
 * repository request and shows progress from subscription until the request ends. On the main
 * thread it then passes the response body to the view, or signals an error.
 */
package report;

import app.core.ProjectGroup;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

public class ReportPresenter2 extends BasePresenter {
    private ReportView2 view;
    private ProjectGroup repository;

    public ReportPresenter2(ReportView2 view) {
        this.view = view;
        this.repository = new ProjectGroup();
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Only the body is forwarded; a null body reaches the view, and OrgReportFragment shows its
     * empty note in that case.
     */
    private void onReportLoaded(ReportResponse report) throws Exception {
        view.onReportLoaded(report.getBody());
    }

    private void onReportError(Throwable e) throws Exception {
        view.onReportError();
    }

    public void loadReport(String organizationId) {
        repository.getProjectReportResponse(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onReportLoaded, this::onReportError);
    }
}

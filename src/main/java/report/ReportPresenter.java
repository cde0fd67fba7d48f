/*
 * Fetches report points and the project summary for a report screen and passes them to a
 * ReportView. loadPointsAndSummary zips the two requests into one Pair so the view gets both
 * together, and shows a progress bar from subscribe until the zipped stream ends. loadPoints
 * fetches the points alone, without the progress bar. Every view call runs on the main thread
 * through observeOn.
 */
package report;

import app.core.ProjectGroup;

import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

public class ReportPresenter extends BasePresenter {

    private ReportView view;
    private ProjectGroup api;

    public ReportPresenter(ReportView view) {
        this.view = view;
        this.api = new ProjectGroup();
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onLoadEnd() throws Exception {
        view.dismissProgressBar();
    }

    private void onZipLoaded(Pair result) throws Exception {
        // The raw Pair carries the points first and the summary second, which is the order of the
        // zip arguments; hence the casts.
        view.showPointsAndSummary((ReportPoints) result.getValue0(), (ReportSummary) result.getValue1());
    }

    private void onZipFailed(Throwable throwable) throws Exception {
        view.showSummaryError();
    }

    private void onPointsLoaded(ReportPoints points) throws Exception {
        view.showPoints(points);
    }


    private void onPointsFailed(Throwable throwable) throws Exception {
        view.showPointsError();
    }

    public void loadPointsAndSummary(String projectId, String date, String range, String includeExecutors) {
        // zip emits only once both requests have emitted; if either one fails, nothing is shown
        // but the summary error, and the progress bar is still dismissed on termination.
        Observable.zip(api.getReportPoints(projectId, date, range, includeExecutors),
                api.getProjectReport(projectId), Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnTerminate(this::onLoadEnd)
                .subscribe(this::onZipLoaded, this::onZipFailed);
    }


    public void loadPoints(String projectId, String date, String range, String includeExecutors) {
        api.getReportPoints(projectId, date, range, includeExecutors)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onPointsLoaded, this::onPointsFailed);
    }

}

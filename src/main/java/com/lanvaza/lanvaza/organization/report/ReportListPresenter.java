package com.lanvaza.lanvaza.organization.report;

import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.utils.LogUtils;

import api2.ServiceLocator;
import schedulers.SchedulerProvider;

/**
 * Loads the report that the organization's subscriber gets (one row per project) for
 * ReportListView. A failed load shows the empty state.
 */
public class ReportListPresenter {
    private static final String TAG = ReportListPresenter.class.getSimpleName();
    private final ReportListView view;

    public ReportListPresenter(ReportListView view) {
        this.view = view;
    }

    public void loadReport(String organizationId) {
        ServiceLocator.getTaskService().getReport(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(view::onLoadFinished)
                .subscribe(this::onReportLoaded, this::onLoadError);
    }

    private void onReportLoaded(ReportResponse response) {
        view.showReports(response.getBody());
    }

    private void onLoadError(Throwable throwable) {
        LogUtils.error(TAG, "load report failed", throwable);
        view.showReports(null);
    }
}

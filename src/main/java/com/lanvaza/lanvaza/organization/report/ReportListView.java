package com.lanvaza.lanvaza.organization.report;

import com.lanvaza.model.response.ReportResponse;

/**
 * The organization's report list, filled by ReportListPresenter.
 */
public interface ReportListView {
    void showReports(ReportResponse.BodyResponse bodyResponse);

    /** Called once loading ends, with or without a result. */
    void onLoadFinished();
}

/*
 * Callbacks through which ReportPresenter delivers report points, the combined points and summary,
 * or a failure of either load.
 */
package report;

import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;

import com.lanvaza.lanvaza.view.BaseView;

public interface ReportView extends BaseView {

    void showPointsAndSummary(ReportPoints points, ReportSummary summary);

    void showPoints(ReportPoints points);

    void showPointsError();

    void showSummaryError();

}

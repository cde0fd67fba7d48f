/*
 * Callbacks that ReportPresenter2 uses to hand the view a report body, which may be null, or to
 * signal that loading failed.
 */
package report;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.response.ReportResponse;

public interface ReportView2 extends BaseView {
    void onReportLoaded(ReportResponse.BodyResponse report);

    void onReportError();
}

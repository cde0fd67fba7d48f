/*
 * Groups report points under a title and subtitle. All three values are fixed at construction, and
 * the points list is kept and returned as the same object that was passed in, so callers share it.
 */
package report;

import com.lanvaza.model.report.ReportPoint;

import java.util.List;

public class ReportPointGroup {
    private String title;
    private String subtitle;
    private List<ReportPoint> points;

    public ReportPointGroup(String title, String subtitle, List<ReportPoint> points) {
        this.title = title;
        this.subtitle = subtitle;
        this.points = points;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public List<ReportPoint> getPoints() {
        return points;
    }
}

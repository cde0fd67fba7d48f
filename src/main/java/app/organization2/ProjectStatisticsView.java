/*
 * Receives the member or project statistics loaded by MemberStatisticsPresenter.
 */
package app.organization2;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.ProjectStatistics;

public interface ProjectStatisticsView extends BaseView {
    void showMemberStats(MemberStatistics response);

    void showProjectStats(ProjectStatistics response);
}

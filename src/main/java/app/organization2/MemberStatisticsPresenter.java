/*
 * Fetches statistics for one member or one project of an organization through OrganizationLogic
 * and hands them to a ProjectStatisticsView. Each load shows the progress bar first. On the main
 * thread it then hides the bar and passes the result to showMemberStats or showProjectStats, and a
 * failure only hides the bar.
 */
package app.organization2;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.common.BasePresenter;

public class MemberStatisticsPresenter extends BasePresenter {
    private ProjectStatisticsView view;
    private OrganizationLogic logic;

    public MemberStatisticsPresenter(ProjectStatisticsView view) {
        this.view = view;
        this.logic = new OrganizationLogic();
    }

    public void loadMemberStats(String organizationId, String userId) {
        // Progress is shown before the request starts and is hidden by whichever handler runs,
        // success or error.
        view.showProgressBar();
        logic.getMemberStatistics(organizationId, userId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleMemberStats(response),
                        error -> handleMemberStatsError(error)
                );
    }

    private void handleMemberStats(MemberStatistics response) throws Exception {
        view.dismissProgressBar();
        view.showMemberStats(response);
    }

    private void handleMemberStatsError(Throwable error) throws Exception {
        // The error itself is dropped, so the view keeps what it showed before and only the
        // progress stops.
        view.dismissProgressBar();
    }

    public void loadProjectStats(String organizationId, String projectId) {
        view.showProgressBar();
        logic.getProjectStatistics(organizationId, projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleProjectStats(response),
                        error -> handleProjectStatsError(error)
                );
    }

    private void handleProjectStats(ProjectStatistics response) throws Exception {
        view.dismissProgressBar();
        view.showProjectStats(response);
    }

    private void handleProjectStatsError(Throwable error) throws Exception {
        view.dismissProgressBar();
    }
}

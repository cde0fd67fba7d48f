package app.member;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.member.MemberListListener;
import com.lanvaza.utils.ToastUtils;

import app.core.ProjectGroup;
import app.remote2.ProjectRepository;

import schedulers.SchedulerProvider;

/**
 * Joining adds the team to the project (the service's team-to-project call); success and failure
 * are reported to the view on the main thread.
 */
public class TeamPresenter extends BasePresenter {

    protected MemberListListener teamView;
    private ProjectGroup teamApi;
    private ProjectRepository projectRepo;

    public TeamPresenter(MemberListListener view) {
        this.teamView = view;
        this.teamApi = new ProjectGroup();
        this.projectRepo = new ProjectRepository();
    }

    /**
     * Adds the team to the project (InviteSubTeamListActivity passes the project's id).
     * @param projectId 项目 ID
     * @param team   团队
     */
    public void joinTeam(String projectId, Team team) {
        projectRepo.updateProject(projectId, team.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> onTeamJoined(team),
                        this::handleJoinError);
    }

    private void onTeamJoined(Team team) throws Exception {
        teamView.onTeamChanged(team);
    }

    /**
     * API errors surface their message as a toast. Any other failure only ends loading in the
     * view.
     */
    private void handleJoinError(Throwable t) throws Exception {
        if (t instanceof TBApiException) {
            ToastUtils.showToast(t.getMessage());
        } else {
            teamView.onLoadFinished();
        }
    }

    /**
     * @param userId 用户 id
     * @param team   团队
     * @param lock   是否处于锁定状态
     */
    public void updateTeamPermission(String userId, Team team, boolean lock) {
        // The service receives the inverse of lock, not lock itself.
        teamApi.setProjectLocked(
                team.get_id(), userId, !lock)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> onTeamUpdated(team),
                        this::handleUpdateError);
    }

    private void onTeamUpdated(Team team) throws Exception {
        teamView.onTeamRemoved(team);
    }

    /**
     * Same split as the join handler, but non-API failures tell the view that data changed instead
     * of ending loading.
     */
    private void handleUpdateError(Throwable t) throws Exception {
        if (t instanceof TBApiException) {
            ToastUtils.showToast(t.getMessage());
        } else {
            teamView.onDataChanged();
        }
    }

}

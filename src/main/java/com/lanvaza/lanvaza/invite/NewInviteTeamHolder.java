/*
 * Renders one team in an invite list: its icon and name, a path of its ancestor teams, and a
 * button or label that depends on whether the team is synced and on businessType. A button tap
 * either asks for confirmation and stops syncing, or starts a sync through the TeamSyncPresenter
 * from the adapter args. A progress wheel shows until the row is bound again.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewInviteTeamHolder extends zhan.auto_adapter.AutoHolder<TeamWrapper> {

    @BindView(R.id.teamLogo)
    TeamIconView teamLogo;

    @BindView(R.id.teamNameTv)
    TextView teamNameTv;

    @BindView(R.id.teamBelongTv)
    TextView teamBelongTv;

    @BindView(R.id.syncBtn)
    Button syncBtn;

    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;

    @BindView(R.id.progress)
    ProgressWheel progressWheel;

    private TeamWrapper teamWrapper;
    private String projectId;
    private String businessType;
    private TeamSyncPresenter presenter;

    /**
     * businessType arrives as a constructor argument, while projectId and the presenter are read
     * from the args map.
     */
    public NewInviteTeamHolder(View itemView, Map<String, Object> flags, String businessType) {
        super(itemView, flags);
        ButterKnife.bind(this, itemView);
        projectId = (String) getExtra("projectId");
        presenter = (TeamSyncPresenter) getExtra("Presenter");
        this.businessType = businessType;
    }

    @Override
    public void bind(int position, TeamWrapper data) {
        this.teamWrapper = data;
        Team team = teamWrapper.getTeam();
        teamLogo.setTeamIcon(team);
        teamNameTv.setText(team.getName());
        // The path shows only when the team has a grandparent. The loop walks upward and collects
        // each ancestor's name, but stops before the topmost one. For T under C under B under A,
        // where A has no parent, it collects C and B, reverses them and shows "B > C" after the
        // prefix. For T under B under A, the text is just B.
        if (team.getParent() != null && team.getParent().getParent() != null) {
            teamBelongTv.setVisibility(View.VISIBLE);
            List<String> parentTeam = new ArrayList<>();
            Team.ParentTeam parentTeams = team.getParent();
            while (true) {
                parentTeam.add(parentTeams.getName());
                parentTeams = parentTeams.getParent();
                if (parentTeams.getParent() == null) {
                    break;
                }
            }
            Collections.reverse(parentTeam);
            StringBuilder teamBuilder = new StringBuilder();
            teamBuilder.append(itemView.getContext().getString(R.string.team_belong_to));
            for (int i = 0; i < parentTeam.size(); i++) {
                if (i != 0) {
                    teamBuilder.append(" > ");
                }
                teamBuilder.append(parentTeam.get(i));
            }
            teamBelongTv.setText(teamBuilder.toString());
        } else {
            teamBelongTv.setVisibility(View.GONE);
        }
        // Reset on every bind because rows are recycled, and this is the only place the wheel is
        // hidden again after a sync starts.
        progressWheel.setVisibility(View.GONE);
        // A synced invite-members row keeps the button, labelled as synced, so a tap can stop the
        // sync; other types show only the added label. An unsynced row shows the button, labelled
        // sync for invite-members and add otherwise.
        if (teamWrapper.isSynced()) {
            if ("TYPE_INVITE_MEMBERS".equals(businessType)) {
                alreadyAddTv.setVisibility(View.GONE);
                syncBtn.setVisibility(View.VISIBLE);
                syncBtn.setText(itemView.getContext().getResources().getString(R.string.synced));
            } else {
                alreadyAddTv.setVisibility(View.VISIBLE);
                syncBtn.setVisibility(View.GONE);
            }
        } else {
            alreadyAddTv.setVisibility(View.GONE);
            syncBtn.setVisibility(View.VISIBLE);
            if ("TYPE_INVITE_MEMBERS".equals(businessType)) {
                syncBtn.setText(itemView.getContext().getResources().getString(R.string.sync));
            } else {
                syncBtn.setText(itemView.getContext().getResources().getString(R.string.add));
            }
        }
    }

    @OnClick(R.id.syncBtn)
    public void syncTeam() {
        Team team = teamWrapper.getTeam();
        // A synced team asks for confirmation first. Only the positive button calls stopSyncTeam,
        // and it does nothing when no presenter was supplied.
        if (teamWrapper.isSynced()) {
            MaterialDialog.SingleButtonCallback onClickListener
                    = (dialog, which) -> {
                if (presenter != null) {
                    presenter.stopSyncTeam(projectId, team.get_id());
                }
            };

            MaterialDialog.Builder builder = new MaterialDialog.Builder(itemView.getContext());
            builder
                    .title(R.string.invite_sync_stop)
                    .content(R.string.invite_sync_stop_desc)
                    .positiveText(R.string.bt_ok)
                    .negativeText(R.string.bt_cancel)
                    .onPositive(onClickListener)
                    .onNegative((dialog1, which) -> dialog1.dismiss())
                    .show();
        } else {
            if (presenter != null) {
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_org_group)
                        .putProperty(R.string.a_eprop_segment, R.string.a_control_group_import)
                        .track(R.string.a_event_added_member);
                // The button and label stay hidden while the request runs, so repeat taps are
                // blocked; they come back when the row is bound again.
                progressWheel.setVisibility(View.VISIBLE);
                alreadyAddTv.setVisibility(View.GONE);
                syncBtn.setVisibility(View.GONE);
                presenter.syncTeam(projectId, team.get_id());
            }
        }
    }
}

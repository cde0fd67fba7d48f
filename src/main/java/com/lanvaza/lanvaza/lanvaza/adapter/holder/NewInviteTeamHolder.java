/*
 * Shows one team in a BaseHolder list: its icon, its name, the chain of ancestor teams it belongs
 * to, and a button whose role depends on the list type. bind stores the item and lays out the row.
 * The sync button click reads that stored item and either confirms and stops syncing or starts
 * syncing through the presenter. The project id and presenter come from the shared extras, while
 * the list type is passed to the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.adapter.BaseHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.MemberDtoConverter;
import com.lanvaza.lanvaza.presenter.invite.NewInviteTeamPresenter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewInviteTeamHolder extends BaseHolder<MemberDtoConverter> {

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

    private MemberDtoConverter item;
    private String projectId;
    private NewInviteTeamPresenter presenter;
    /**
     * List type string. The value TYPE_INVITE_MEMBERS gives the button sync wording, and any other
     * value gives it add wording.
     */
    private String type;

    public NewInviteTeamHolder(View itemView, Map<String, Object> data, String type) {
        super(itemView, data);
        ButterKnife.bind(this, itemView);
        projectId = (String) getExtra("projectId");
        presenter = (NewInviteTeamPresenter) getExtra("Presenter");
        this.type = type;
    }

    @Override
    public void bind(int position, MemberDtoConverter memberDtoConverter) {
        this.item = memberDtoConverter;
        Team team = item.getTeam();

        teamLogo.setTeamIcon(team);
        teamNameTv.setText(team.getName());

        // The ancestry line is shown only when the team's parent itself has a parent, so a
        // top-level team or a direct child of a root team hides it.
        if (team.getParent() != null && team.getParent().getParent() != null) {
            teamBelongTv.setVisibility(View.VISIBLE);
            // Collects the ancestor teams below the root, then orders them from the top down
            List<String> teamNameList = new ArrayList<>();
            Team.ParentTeam parentTeam = team.getParent();
            // Example: team T sits under B, B under A, and A under root R. The loop adds B, moves
            // to A, adds A, moves to R and stops because R has no parent, so R is never listed.
            // Reversing gives A, B, and the text becomes the belong-to label followed by A > B.
            do {
                teamNameList.add(parentTeam.getName());
                parentTeam = parentTeam.getParent();
            } while (parentTeam.getParent() != null);
            Collections.reverse(teamNameList);
            StringBuilder genealogy = new StringBuilder();
            genealogy.append(itemView.getContext().getString(R.string.team_belong_to));
            for (int i = 0; i < teamNameList.size(); i++) {
                // The separator goes before every name except the first.
                if (i != 0) {
                    genealogy.append(" > ");
                }
                genealogy.append(teamNameList.get(i));
            }
            teamBelongTv.setText(genealogy.toString());
        } else {
            teamBelongTv.setVisibility(View.GONE);
        }

        // In an invite-members list, an added team keeps its button, labelled synced, so it can be
        // tapped to stop syncing; in any other list it shows the added label instead. A team not
        // yet added always shows the button, labelled sync or add by list type.
        if (item.isAdded()) {
            if ("TYPE_INVITE_MEMBERS".equals(type)) {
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
            if ("TYPE_INVITE_MEMBERS".equals(type)) {
                syncBtn.setText(itemView.getContext().getResources().getString(R.string.sync));
            } else {
                syncBtn.setText(itemView.getContext().getResources().getString(R.string.add));
            }
        }

    }

    @OnClick(R.id.syncBtn)
    public void syncTeam() {
        final Team team = item.getTeam();
        // An added team needs confirmation before syncing stops; otherwise syncing starts at once.
        // With no presenter neither path does anything, and the tracking event is not recorded
        // either.
        if (item.isAdded()) {
            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.invite_sync_stop)
                    .content(R.string.invite_sync_stop_desc)
                    .positiveText(R.string.bt_ok)
                    .negativeText(R.string.bt_cancel)
                    .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> {
                        if (presenter != null) {
                            presenter.stopSyncTeam(projectId, team.get_id());
                        }
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();

        } else {
            if (presenter != null) {
                // The tracking event is recorded before the sync request, with its page, method
                // and segment properties all given as string resources.
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_org_group)
                        .putProperty(R.string.a_eprop_segment, R.string.a_control_group_import)
                        .track(R.string.a_event_added_member);
                presenter.syncTeam(projectId, team.get_id());
            }
        }

    }
}

/*
 * Shows one team row in a RecyclerView list used for adding teams: the team logo, its name, a line
 * listing its ancestor teams, and an action button whose state comes from the TeamWrapper. The
 * holder is built with a TeamActionListener, and bind is then called for each position it shows.
 * The click handler syncTeam reads the wrapper saved by the most recent bind, so bind must run
 * before any click. An add click puts the row into a loading state that lasts until the next bind,
 * while a remove click passes straight to the listener.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.TeamWrapper;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddTeamHolder extends RecyclerView.ViewHolder {
    /**
     * The wrapper from the last bind; syncTeam uses it to decide between add and remove.
     */
    private TeamWrapper teamWrapper;
    private TeamActionListener listener;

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

    public AddTeamHolder(View itemView, TeamActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(int position, TeamWrapper teamWrapper) {
        this.teamWrapper = teamWrapper;
        Team team = teamWrapper.getTeam();
        teamLogo.setTeamIcon(team);
        teamNameTv.setText(team.getName());
        // The ancestor line is hidden when the team has no parent or when its parent is itself
        // top-level, so only teams two or more levels deep get a path.
        if (team.getParent() == null || team.getParent().getParent() == null) {
            teamBelongTv.setVisibility(View.GONE);
        } else {
            teamBelongTv.setVisibility(View.VISIBLE);
            // Collect parent team names, skipping the top-level parent
            List<String> belongTeamNames = new ArrayList<>();
            Team.ParentTeam parentTeam = team.getParent();
            // Trace for team T whose parents run A, then B, then Root, where Root's parent is
            // null: the loop adds A and moves to B; B's parent is non-null, so it adds B and moves
            // to Root; Root's parent is null, so it stops. Root is never added, and the guard
            // above makes sure parentTeam is non-null when the while test runs.
            do {
                belongTeamNames.add(parentTeam.getName());
                parentTeam = parentTeam.getParent();
            } while (parentTeam.getParent() != null);
            // Reversing makes the path read from the outer ancestor inward, so A, B becomes B, A.
            Collections.reverse(belongTeamNames);

            // The result is the team_belong_to string followed by the names joined with " > ", for
            // example the prefix then "B > A".
            StringBuilder belongTeamStr = new StringBuilder();
            belongTeamStr.append(itemView.getContext().getString(R.string.team_belong_to));
            for (int i = 0; i < belongTeamNames.size(); i++) {
                if (i != 0) {
                    belongTeamStr.append(" > ");
                }
                belongTeamStr.append(belongTeamNames.get(i));
            }
            teamBelongTv.setText(belongTeamStr.toString());
        }
        // Holders are recycled, so this clears any progress wheel left over from an earlier add
        // click.
        progressWheel.setVisibility(View.GONE);
        syncBtn.setText(teamWrapper.getActionText());
        // Added and removable shows the button with the wrapper's action text; added but not
        // removable shows the already-added label instead; not added shows the button.
        if (teamWrapper.isAdded()) {
            if (teamWrapper.isRemovable()) {
                alreadyAddTv.setVisibility(View.GONE);
                syncBtn.setVisibility(View.VISIBLE);
            } else {
                alreadyAddTv.setVisibility(View.VISIBLE);
                syncBtn.setVisibility(View.GONE);
            }
        } else {
            alreadyAddTv.setVisibility(View.GONE);
            syncBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An added team goes to onRemoveTeam with no change to the view here. Otherwise the row
     * switches to the loading state before onAddTeam, so the spinner is already showing when the
     * listener runs.
     */
    @OnClick(R.id.syncBtn)
    public void syncTeam() {
        if (teamWrapper.isAdded()) {
            listener.onRemoveTeam(teamWrapper);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            alreadyAddTv.setVisibility(View.GONE);
            syncBtn.setVisibility(View.GONE);
            listener.onAddTeam(teamWrapper);
        }
    }

    public interface TeamActionListener {
        void onAddTeam(TeamWrapper teamWrapper);

        void onRemoveTeam(TeamWrapper teamWrapper);
    }
}

/*
 * Team row with icon, name and one subtitle chosen by bindSubtitle: a sub-team count (plus member
 * count when known), a member count, or the ancestor path. Icon, name and member count come from a
 * TeamIconResolver wrapping the team. Tapping the container reports the team through
 * TeamClickListener.
 */
package app.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import team.icon.TeamIconResolver;

public class TeamSummaryViewHolder extends RecyclerView.ViewHolder {

    TeamIconView teamIcon;
    TextView nameView;
    TextView pathView;
    RelativeLayout container;

    private TeamClickListener listener;
    private boolean hasParentPath;

    public TeamSummaryViewHolder(View itemView, TeamClickListener listener) {
        super(itemView);
        teamIcon = itemView.findViewById(R.id.team_icon);
        nameView = itemView.findViewById(R.id.item_name);
        pathView = itemView.findViewById(R.id.item_count);
        container = itemView.findViewById(R.id.tb_organization_team);
        this.listener = listener;
        hasParentPath = false;
    }

    @NonNull
    private TeamIconResolver toViewModel(Team team) {
        return new TeamIconResolver(team);
    }

    /**
     * Top level means no parent or a parent with no parent; e.g. a direct child of the root counts
     * as top level.
     */
    private boolean isTopLevel(Team team) {
        return team.getParent() == null || team.getParent().getParent() == null;
    }

    private void onTeamClicked(Team team, View itemView) {
        listener.onTeamClicked(itemView.getContext(), team);
    }

    private String formatSubtitle(TeamIconResolver viewModel) {
        return getSubtitlePrefix() +
                " " +
                viewModel.getMemberCount();
    }

    @NonNull
    private String getSubtitlePrefix() {
        return itemView.getResources().getString(R.string.org_title_member);
    }

    /**
     * Precedence: sub-teams first, then top level, then the path when hasParentPath is set,
     * otherwise the member count.
     */
    private void bindSubtitle(Team team,
                              TeamIconResolver viewModel) {
        if (team.getSubTeamsCount() > 0) {
            showSubTeamCount(team);
        } else if (isTopLevel(team)) {
            showMemberSubtitle(viewModel);
        } else if (hasParentPath) {
            showParentPath(team);
        } else {
            showMemberSubtitle(viewModel);
        }
    }

    /**
     * Requires a parent that itself has a parent, which bindSubtitle guarantees by checking
     * isTopLevel first. Collects ancestor names from the nearest parent upward, stopping before
     * the root, then reverses. Example: C under B under A under root R gives [B, A], reversed to
     * "A > B" after the label.
     */
    private void showParentPath(Team team) {
        pathView.setVisibility(View.VISIBLE);
        List<String> paths = new ArrayList<>();
        final Team.ParentTeam parentTeam = team.getParent();
        Team.ParentTeam copyParentTeam = parentTeam;
        do {
            paths.add(copyParentTeam.getName());
            copyParentTeam = copyParentTeam.getParent();
        } while (copyParentTeam.getParent() != null);
        Collections.reverse(paths);
        StringBuilder sb = new StringBuilder();
        // The label is followed directly by the first name with no separator.
        sb.append(itemView.getResources().getString(R.string.pannel_label_team));
        for (int index = 0; index < paths.size(); index++) {
            if (index != 0) {
                sb.append(" > ");
            }
            sb.append(paths.get(index));
        }
        pathView.setText(sb.toString());
    }

    private void showMemberSubtitle(TeamIconResolver viewModel) {
        // A null count hides the subtitle.
        if (viewModel.getMemberCount() != null) {
            pathView.setVisibility(View.VISIBLE);
            pathView.setText(formatSubtitle(viewModel));
        } else {
            pathView.setVisibility(View.GONE);
        }
    }

    private void showSubTeamCount(Team team) {
        pathView.setVisibility(View.VISIBLE);
        pathView.setText(buildSubTeamSummary(team));
    }

    /**
     * Example: 3 sub-teams and 12 members give "<sub-team label> 3 / <member label> 12"; with no
     * member count only the first part remains.
     */
    @NonNull
    private String buildSubTeamSummary(Team team) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatSubTeamCount(team));
        if (toViewModel(team).getMemberCount() != null) {
            sb.append(" / ");
            sb.append(formatSubtitle(toViewModel(team)));
        }
        return sb.toString();
    }

    @NonNull
    private String formatSubTeamCount(Team team) {
        return getSubTeamLabel() +
                " " +
                team.getSubTeamsCount();
    }

    @NonNull
    private String getSubTeamLabel() {
        return itemView.getResources().getString(R.string.team_title_sub_team);
    }

    /**
     * The click lambda captures this bind's team, so each rebind replaces it.
     */
    public void bind(Team team) {
        TeamIconResolver viewModel = toViewModel(team);
        teamIcon.setImageResource(viewModel.getIconResId());
        nameView.setText(viewModel.getName());
        bindSubtitle(team, viewModel);
        container.setOnClickListener(v -> onTeamClicked(team, v));
    }

    public interface TeamClickListener {
        void onTeamClicked(Context context, Team team);
    }
}

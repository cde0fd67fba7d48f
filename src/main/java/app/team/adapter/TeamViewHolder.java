/*
 * Team row for joining or approving: icon, name, ancestor path for nested teams, and either an
 * action button or a status label depending on the entry's selected and expanded state. Tapping
 * the button approves a selected entry; otherwise it shows the progress wheel, hides the other
 * controls and asks to join. The wheel stays until the next bind hides it.
 */
package app.team.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.TeamEntry;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    TeamIconView teamIcon;
    TextView teamName;
    TextView teamPath;
    Button actionButton;
    TextView statusLabel;
    ProgressWheel progressWheel;

    private TeamEntry item;
    private TeamActionListener listener;

    public TeamViewHolder(View itemView, TeamActionListener listener) {
        super(itemView);
        teamIcon = itemView.findViewById(R.id.item_team_icon);
        teamName = itemView.findViewById(R.id.item_team_name);
        teamPath = itemView.findViewById(R.id.item_team_path);
        actionButton = itemView.findViewById(R.id.item_team_action);
        statusLabel = itemView.findViewById(R.id.item_selected);
        progressWheel = itemView.findViewById(R.id.item_team_progress);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked();
            }
        });

        this.listener = listener;
    }

    public void bind(int position, TeamEntry item) {
        this.item = item;

        Team team = item.getTeam();
        teamIcon.setTeamIcon(team);
        teamName.setText(team.getName());
        // The path appears only for teams with a grandparent and lists ancestors below the root.
        // Example: parent P under root R gives the label followed by "P".
        if (team.getParent() != null && team.getParent().getParent() != null) {
            teamPath.setVisibility(View.VISIBLE);
            List<String> paths = new ArrayList<>();
            final Team.ParentTeam parentTeam = team.getParent();
            Team.ParentTeam copyParentTeam = parentTeam;
            do {
                paths.add(copyParentTeam.getName());
                copyParentTeam = copyParentTeam.getParent();
            } while (copyParentTeam.getParent() != null);
            Collections.reverse(paths);
            StringBuilder sb = new StringBuilder();
            sb.append(itemView.getContext().getString(R.string.pannel_label_team));
            for (int index = 0; index < paths.size(); index++) {
                if (index != 0) {
                    sb.append(" > ");
                }
                sb.append(paths.get(index));
            }
            teamPath.setText(sb.toString());
        } else {
            teamPath.setVisibility(View.GONE);
        }

        // Reset on every bind, so a spinner started in onActionClicked clears once the adapter
        // rebinds the row.
        progressWheel.setVisibility(View.GONE);

        // The label is set even when the button ends up hidden.
        actionButton.setText(this.item.getLabel());
        // Selected and expanded shows the button; selected and collapsed shows the label;
        // unselected shows the button.
        if (this.item.isSelected()) {
            if (this.item.isExpanded()) {
                statusLabel.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                statusLabel.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            }
        } else {
            statusLabel.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bind must have run first. On the join path the button is hidden, so it cannot be tapped
     * again until the next bind.
     */
    public void onActionClicked() {
        if (item.isSelected()) {
            listener.onApproveTeam(item);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            listener.onJoinTeam(item);
        }
    }

    public interface TeamActionListener {
        void onJoinTeam(TeamEntry entry);
        void onApproveTeam(TeamEntry entry);
    }
}

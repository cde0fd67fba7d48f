/*
 * Recycler row offering to add a team. It shows the team name, icon and path, plus an add button
 * that reflects the team's isAdded flag. A null team is stored but leaves every view untouched.
 */
package norrerex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TeamCardBinding2;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.utils.ValidationUtils;

import ih.EllipsizeToggle;

import click.ItemClickListener;
import click.NavigationClickListener;

public class TeamHolder extends RecyclerView.ViewHolder {

    private TeamCardBinding2 binding;

    /**
     * Written by bind, read by the click handler.
     */
    private Team team;

    public TeamHolder(TeamCardBinding2 binding, ItemClickListener<Team> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.primaryText.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener gets the team from the latest bind, which may be null.
                int position = getAdapterPosition();
                listener.onItemClick(v, position, team);
            }
        });
    }

    public void bind(Team t) {
        this.team = t;
        if (this.team != null) {
            binding.secondaryText.setText(t.name);
            binding.teamIcon.setTeamIcon(t);

            // Set Team Path
            String path = t.getPathStr();

            TextView tertiaryText = binding.tertiaryText;

            // The path line is hidden when empty and otherwise shown with an ellipsis toggle.
            if (ValidationUtils.isEmpty(path)) {
                tertiaryText.setVisibility(View.GONE);
            } else {
                tertiaryText.setVisibility(View.VISIBLE);
                tertiaryText.setText(path);
                EllipsizeToggle.setupEllipsisToggle(tertiaryText, R.drawable.icon_caret_down);
            }

            // Once added the button is disabled, so the same team is not offered again.
            if (t.isAdded) {
                binding.primaryText.setText(R.string.added);
                binding.primaryText.setEnabled(false);
            } else {
                binding.primaryText.setText(R.string.add);
                binding.primaryText.setEnabled(true);
            }
        }

    }
}

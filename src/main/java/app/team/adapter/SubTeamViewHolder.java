/*
 * Sub-team row showing the name and, when known, the member count from a TeamIconResolver built
 * around the bound team; tapping reports that team through SubTeamListener.
 */
package app.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;

import team.icon.TeamIconResolver;

public class SubTeamViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView subtitleView;
    RelativeLayout container;

    private Team team;

    public SubTeamViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.item_name);
        subtitleView = itemView.findViewById(R.id.item_count);
        container = itemView.findViewById(R.id.tb_organization_team);
    }

    private void onItemClicked(SubTeamListener listener, View itemView) {
        listener.openTeam(itemView.getContext(), team);
    }

    private void bindViewModel(TeamIconResolver viewModel) {
        nameView.setText(viewModel.getName());
        // A null count hides the subtitle rather than showing the word null.
        if (viewModel.getMemberCount() != null) {
            subtitleView.setVisibility(View.VISIBLE);
            String label = itemView.getResources().getString(R.string.team_member_count);
            subtitleView.setText(label + " " + String.valueOf(viewModel.getMemberCount()));
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void bind(Team team, SubTeamListener listener) {
        this.team = team;
        bindViewModel(new TeamIconResolver(this.team));
        // Rewired on each bind, so each bind may pass a different listener; the click reads the
        // team field at tap time.
        container.setOnClickListener(v -> onItemClicked(listener, v));
    }

    public interface SubTeamListener {
        void openTeam(Context context, Team team);
    }
}

/*
 * Header row showing a team count and a create icon whose drawable reflects canCreateTeam; tapping
 * the container calls the listener's onCreateTeam.
 */
package app.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;

public class CreateTeamViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView countView;
    RelativeLayout container;

    private OnTeamHeaderListener listener;

    public CreateTeamViewHolder(View itemView, OnTeamHeaderListener listener) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_icon);
        countView = itemView.findViewById(R.id.item_count);
        container = itemView.findViewById(R.id.tb_organization_team);
        this.listener = listener;
    }

    private void onCreateClicked(View itemView) {
        listener.onCreateTeam();
    }

    public void bind(int teamCount, boolean canCreateTeam) {
        // Set on every bind; taps are reported even when canCreateTeam is false, only the icon
        // differs.
        container.setOnClickListener(v -> onCreateClicked(v));
        icon.setImageResource(canCreateTeam ? R.drawable.ic_team_create_selected : R.drawable.ic_team_create_unselected);
        // valueOf is needed because setText(int) would treat the count as a string resource id.
        countView.setText(String.valueOf(teamCount));
    }

    public interface OnTeamHeaderListener {
        void onCreateTeam();
    }
}

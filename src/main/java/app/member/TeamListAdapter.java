/*
 * Adapts teams to the filterable member adapter, which reads each row's name, pinyin and initials
 * by position. Each row is bound through a team summary holder that reports clicks to the given
 * listener.
 */
package app.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;

import app.team.adapter.TeamSummaryViewHolder;

public class TeamListAdapter extends FilterableMemberAdapter<TeamSummaryViewHolder, Team> {

    private TeamSummaryViewHolder.TeamClickListener listener;

    public TeamListAdapter(TeamSummaryViewHolder.TeamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getName(int position) {
        // items is the parent's list, so the position must lie within its bounds.
        return items.get(position).getName();
    }

    @Override
    public String getPinYin(int position) {
        return items.get(position).getPinyin();
    }

    @Override
    public String getInitials(int position) {
        // The initials come from the team's py field.
        return items.get(position).getPy();
    }

    @Override
    public void onBindViewHolder(@NonNull TeamSummaryViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public TeamSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because the RecyclerView adds the row itself.
        // The same listener is shared by every holder.
        return new TeamSummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_summary, parent, false), listener);
    }
}

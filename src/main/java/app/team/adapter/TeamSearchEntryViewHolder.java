/*
 * Entry row that opens TeamMemberSearchActivity for the team id given at construction.
 */
package app.team.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.TeamMemberSearchActivity;

public class TeamSearchEntryViewHolder extends RecyclerView.ViewHolder {

    FrameLayout searchContainer;

    private String teamId;

    public TeamSearchEntryViewHolder(View itemView, String teamId) {
        super(itemView);
        searchContainer = itemView.findViewById(R.id.item_search_container);
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        this.teamId = teamId;
    }

    public void openSearch() {
        // The third argument is always null from this row.
        TeamMemberSearchActivity.start(itemView.getContext(), teamId, null);
    }
}

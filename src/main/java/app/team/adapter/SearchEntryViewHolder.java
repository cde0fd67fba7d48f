/*
 * Entry row with a fixed search hint; tapping it opens GroupMemberSearchActivity scoped to the
 * organisation and team ids given at construction.
 */
package app.team.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.GroupMemberSearchActivity;

public class SearchEntryViewHolder extends RecyclerView.ViewHolder {

    FrameLayout searchContainer;
    TextView searchHint;

    private String orgId;
    private String teamId;

    public SearchEntryViewHolder(View itemView, String orgId, String teamId) {
        super(itemView);
        searchContainer = itemView.findViewById(R.id.item_search_container);
        searchHint = itemView.findViewById(R.id.item_search);
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        // Fixed for the holder's life; a holder reused for another team would still open search
        // for these ids.
        this.orgId = orgId;
        this.teamId = teamId;
        searchHint.setText(R.string.search_member_hint);
    }

    public void openSearch() {
        GroupMemberSearchActivity.start(itemView.getContext(), orgId, teamId);
    }

}

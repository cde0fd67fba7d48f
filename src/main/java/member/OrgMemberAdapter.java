/*
 * Shows an organization's teams and members in one RecyclerView, each group under its own header.
 * setMembersAndTeams rebuilds a flat list of header strings, Team objects and OrganizationMember
 * objects, with teams first. getItemViewType picks one of four view types from each entry's class,
 * and for strings it also compares the text with the team header. Team rows and member rows report
 * taps through separate SelectCallbacks.
 */
package member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BindingViewHolder;
import app.binding.FolderItemBinding3;
import app.binding.SimpleTextBinding;
import app.binding.TeamCardBinding2;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;

import norrerex.OrganizationMemberHolder;
import norrerex.TeamHolder;

import listener.SelectCallback;

import java.util.ArrayList;
import java.util.List;

public class OrgMemberAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TEAM_HEADER = 1000;
    private static final int TYPE_TEAM_BODY = 1001;
    private static final int TYPE_MEMBER_HEADER = 1002;
    private static final int TYPE_MEMBER_BODY = 1003;

    private Context context;
    /**
     * Holds header strings, Team entries and OrganizationMember entries in grouped order. A group
     * with no entries gets no header.
     */
    private List<Object> items = new ArrayList<>();
    private SelectCallback<OrganizationMember> memberCallback;
    private SelectCallback<Team> teamCallback;

    public OrgMemberAdapter(Context context, SelectCallback<OrganizationMember> memberCallback, SelectCallback<Team> teamCallback) {
        this.context = context;
        this.memberCallback = memberCallback;
        this.teamCallback = teamCallback;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            // A header counts as the team header only if its text equals the org_team string. Any
            // other header string, such as the member header, is treated as TYPE_MEMBER_HEADER.
            if (context.getString(R.string.org_team).equals((String) item)) {
                return TYPE_TEAM_HEADER;
            } else {
                return TYPE_MEMBER_HEADER;
            }
        } else if (item instanceof Team) {
            return TYPE_TEAM_BODY;
        }
        // Every entry that is neither a String nor a Team is treated as an OrganizationMember and
        // cast to one when bound.
        return TYPE_MEMBER_BODY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TEAM_HEADER:
            case TYPE_MEMBER_HEADER: {
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                // The title is set from a resource id chosen by view type, not from the stored
                // string.
                if (viewType == TYPE_TEAM_HEADER) {
                    bindingViewHolder.setTitle(R.string.org_team);
                } else {
                    bindingViewHolder.setTitle(R.string.member);
                }
                break;
            }
            case TYPE_TEAM_BODY: {
                TeamHolder teamHolder = (TeamHolder) holder;
                Team team = (Team) items.get(position);
                teamHolder.bind(team);
                break;
            }
            case TYPE_MEMBER_BODY: {
                OrganizationMemberHolder organizationMemberHolder = (OrganizationMemberHolder) holder;
                OrganizationMember member = (OrganizationMember) items.get(position);
                organizationMemberHolder.bind(member);
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types build the same text holder, and the default branch builds member
        // holders. TYPE_TEAM_BODY still reaches its own case, because a switch matches case labels
        // regardless of where default sits.
        switch (viewType) {
            case TYPE_MEMBER_HEADER: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                SimpleTextBinding textBinding = DataBindingUtil.inflate(inflater, R.layout.item_text, parent, false);
                return new BindingViewHolder(textBinding);
            }
            case TYPE_TEAM_HEADER: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                SimpleTextBinding textBinding = DataBindingUtil.inflate(inflater, R.layout.item_text, parent, false);
                return new BindingViewHolder(textBinding);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                FolderItemBinding3 charBinding = DataBindingUtil.inflate(inflater, R.layout.item_add_node_member, parent, false);
                return new OrganizationMemberHolder(charBinding, memberCallback);
            }
            case TYPE_TEAM_BODY: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                TeamCardBinding2 teamCardBinding = DataBindingUtil.inflate(inflater, R.layout.item_add_node_team, parent, false);
                return new TeamHolder(teamCardBinding, teamCallback);
            }
        }
    }

    /**
     * Empties the list. A later setMembersAndTeams call is needed to show rows again.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setMembersAndTeams(List<OrganizationMember> organizationMembers, List<Team> teams) {
        // Rebuilds the list from scratch, so passing null or empty for both lists leaves the
        // adapter empty. Example: two teams and three members give seven rows: team header, t1,
        // t2, member header, m1, m2, m3.
        items.clear();
        if (teams != null && !teams.isEmpty()) {
            String temp = context.getString(R.string.org_team);
            items.add(temp);
            items.addAll(teams);
        }
        if (organizationMembers != null && !organizationMembers.isEmpty()) {
            String temp = context.getString(R.string.member);
            items.add(temp);
            items.addAll(organizationMembers);
        }
        // A full refresh is needed because no diff is computed.
        notifyDataSetChanged();
    }
}

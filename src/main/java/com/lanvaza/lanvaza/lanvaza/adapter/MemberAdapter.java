/*
 * Feeds a RecyclerView list of teams, groups and members that has sticky section headers. setData
 * builds two lists, one for headers and one of entries, sorts the header list and passes both to
 * the base adapter's setItems, and rows are then read back through getItem and items. Each row's
 * view type comes from its MemberListItem type string. getHeaderId maps rows to fixed ids for the
 * team, group, disabled and owner/admin sections, or to a hash of the pinyin initial, and
 * onBindHeaderViewHolder turns that id back into text. Every row click goes to the single
 * ItemClickListener with the adapter position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.d.MemberRoles;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberListItem;
import com.lanvaza.lanvaza.widget.TeamIconView;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MemberAdapter extends BaseMemberAdapter<RecyclerView.ViewHolder, MemberListItem> implements
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<MemberAdapter.HeadViewHolder> {
    protected Context context;

    private ItemClickListener listener;
    /**
     * When false, getHeaderId returns -1 for every position, so no row gets a section header.
     */
    boolean headerEnabled = true;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public MemberAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setHeaderEnabled (boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * The order of the add calls fixes the pre-sort order of both lists. Only headerItems is
     * sorted, so entries keep team, group, member order. Null team or group lists are skipped, but
     * members must be non-null.
     */
    public void setData(List<Member> members, List<Team> teams, List<Group> groups) {
        List<MemberListItem> entries = new ArrayList<>();
        List<MemberListItem> headerItems = new ArrayList<>();
        addTeams(teams, headerItems, entries);
        addGroups(groups, headerItems, entries);
        addMembers(members, headerItems, entries);
        sortItems(headerItems);
        super.setItems(headerItems, entries);
    }

    /**
     * Each enabled member whose role is administrator or owner also gets an extra owner_admin item
     * in headerItems only, so such a member appears twice there but once in entries.
     */
    protected void addMembers(List<Member> members, List<MemberListItem> headerItems, List<MemberListItem> entries) {
        for (Member member : members) {
            if (!member.isDisabled() && (MemberRoles.isAdministrator(member.get_roleId()) || MemberRoles.isOwner(member
                    .get_roleId()))) {
                headerItems.add(new MemberListItem(member, "owner_admin"));
            }

            // Section text is the first pinyin initial, uppercased in the default locale. With no
            // pinyin it is the first character of the name as is. For example, py "zs" gives "Z".
            // In the no-pinyin case the name must be non-empty.
            String headerText;
            if (!StringUtils.isEmpty(member.getPy())) {
                headerText = member.getPy().substring(0, 1).toUpperCase(Locale.getDefault());
            } else {
                headerText = member.getName().substring(0, 1);
            }

            MemberListItem item;
            // The same item object goes into both lists.
            headerItems.add(item = new MemberListItem(member, headerText));
            entries.add(item);
        }
    }

    /**
     * Each team becomes one item of type team in both lists.
     */
    void addTeams(List<Team> teams, List<MemberListItem> headerItems, List<MemberListItem> entries) {
        if (teams != null && teams.size() > 0) {
            for (Team team : teams) {
                MemberListItem item;
                headerItems.add(item = new MemberListItem(team, "team"));
                entries.add(item);
            }
        }
    }

    /**
     * Same as addTeams, with type group.
     */
    void addGroups(List<Group> groups, List<MemberListItem> headerItems, List<MemberListItem> entries) {
        if (groups != null && groups.size() > 0) {
            for (Group group : groups) {
                MemberListItem item;
                headerItems.add(item = new MemberListItem(group, "group"));
                entries.add(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        MemberListItem item = getItem(position);
        if (item != null && item.getType().equals("team")) {
            return 0;
        } else if (item != null && item.getType().equals("group")) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.item_team, parent, false);
                viewHolder = new TeamViewHolder(v, listener);
                break;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
                viewHolder = new MemberViewHolder(v, listener);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
                viewHolder = new GroupViewHolder(v, listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberListItem item = getItem(position);
        if (item == null) {
            return;
        }

        switch (getItemViewType(position)) {
            case 0:
                TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
                Team team = (Team) item.getData();
                // Team name and member count are joined by a bullet, e.g. Sales • 12.
                teamViewHolder.teamNameTv.setText(String.format("%s%s%s", team.getName(), " • ", team.getMembersCount
                        ()));
                teamViewHolder.teamLogo.setTeamIcon(team);
                // The path line shows only when the team has at least a grandparent. The loop
                // collects ancestors up to but not including the topmost one, then reverses them.
                // For team to A to B to Root, it collects A and B and shows the team_belong_to
                // text followed by B > A.
                if (team.getParent() != null && team.getParent().getParent() != null) {
                    teamViewHolder.teamBelongTv.setVisibility(View.VISIBLE);
                    List<String> tList = new ArrayList<>();
                    Team.ParentTeam parent = team.getParent();
                    do {
                        tList.add(parent.getName());
                        parent = parent.getParent();
                    } while (parent.getParent() != null);
                    Collections.reverse(tList);
                    StringBuilder builder = new StringBuilder();
                    builder.append(context.getString(R.string.team_belong_to));
                    for (int i = 0; i < tList.size(); i++) {
                        if (i != 0) {
                            builder.append(" > ");
                        }
                        builder.append(tList.get(i));
                    }
                    teamViewHolder.teamBelongTv.setText(builder.toString());
                } else {
                    teamViewHolder.teamBelongTv.setVisibility(View.GONE);
                }
                break;
            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                // Any non-Member data falls back to an empty name, the default avatar and a hidden
                // stop flag, which also clears what a recycled holder showed.
                MentionShowInfo info = item.getData();
                if (info != null && info instanceof Member) {
                    Member member = (Member) item.getData();
                    memberViewHolder.name.setText(member.getName());
                    ImageLoader2.loadAvatar(member.getAvatarUrl(), memberViewHolder.avatar);
                    // The stop flag marks disabled members.
                    memberViewHolder.stopFlag.setVisibility(member.isDisabled() ? View.VISIBLE : View.GONE);
                } else {
                    memberViewHolder.name.setText("");
                    memberViewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                    memberViewHolder.stopFlag.setVisibility(View.GONE);
                }
                break;
            case 2:
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                Group group = (Group) item.getData();
                groupViewHolder.groupNameTv.setText(String.format("%s%s%s", group.getName(), " • ", group.getMembersCount
                        ()));
                break;
        }
    }

    // Header id of the sticky section the item at the position belongs to, -1 for none.
    @Override
    public long getHeaderId(int position) {
        // Positions -1 and getItemCount() are out of range, so neither gets a header.
        if (!headerEnabled || position == -1 || position == getItemCount()) {
            return -1;
        }
        MemberListItem sectionItem = getItem(position);
        MentionShowInfo data = null;
        long headerId = -1;
        if (sectionItem != null) {
            data = sectionItem.getData();
        }
        // While the inherited isFiltering reports true, every row lacks a header.
        if (isFiltering() || data == null) {
            return headerId;
        }

        if (data instanceof Team) {
            headerId = 33754;
        } else if (data instanceof Group) {
            headerId = 33757;
        } else if (data instanceof Member) {
            Member member = (Member) data;
            // Disabled is tested before owner_admin, so a disabled member always lands in the
            // disabled section. Otherwise a member falls into the owner/admin section or its
            // letter section. A letter section's id is the hash of the initial, so equal letters
            // share one header.
            if (member.isDisabled()) {
                headerId = 33756;
            } else if ("owner_admin".equals(sectionItem.getType())) {
                headerId = 33755;
            } else {
                headerId = getPinyinInitial(member).hashCode();
            }
        }
        return headerId;
    }

    /**
     * Returns the first pinyin character uppercased, as the section text is, or "#" when there is
     * no pinyin.
     */
    private String getPinyinInitial(Member member) {
        String result;
        String py = member.getPy();
        if (StringUtils.isNotEmpty(py)) {
            result = py.substring(0, 1).toUpperCase(Locale.getDefault());
        } else {
            result = "#";
        }
        return result;
    }

    // Creates the view holder of a sticky header.
    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    // Binds the sticky header text for the item at the position.
    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        // The id comes from b(position) and is matched against the fixed section ids used in
        // getHeaderId. Any other id gets the member's pinyin initial, or # with no pinyin. If no
        // text is found, the holder keeps its previous text.
        long headerId = b(position);
        MemberListItem item = getItem(position);
        String headerString = null;
        if (headerId == 33756) {
            headerString = context.getString(R.string.disabled_account);
        } else if (headerId == 33754) {
            headerString = context.getString(R.string.organization_team);
        } else if (headerId == 33757) {
            headerString = context.getString(R.string.group);
        } else if (headerId == 33755) {
            headerString = context.getString(R.string.permission_administrator);
        } else if (item != null && item.getData() != null && item.getData() instanceof Member) {
            headerString = getPinyinInitial((Member) item.getData());
        }
        if (headerString != null) {
            holder.text.setText(headerString);
        }
    }

    @Override
    public String getName2(int position) {
        String name = "";
        // Reads from the inherited items list by position. Team and group items are cast by type,
        // and any other type, owner_admin and letter sections included, is cast to Member.
        MemberListItem item = items.get(position);
        switch (item.getType()) {
            case "team":
                Team team = (Team) item.getData();
                name = team.getName();
                break;
            case "group":
                Group group = (Group) item.getData();
                name = group.getName();
                break;
            default:
                Member member = (Member) item.getData();
                name = member.getName();
                break;
        }
        return name;
    }

    @Override
    public String getPinyin2(int position) {
        // Same dispatch as getName2, returning the full pinyin.
        String pinyin = "";
        MemberListItem item = items.get(position);
        switch (item.getType()) {
            case "team":
                Team team = (Team) item.getData();
                pinyin = team.getPinyin();
                break;
            case "group":
                Group group = (Group) item.getData();
                pinyin = group.getPinyin();
                break;
            default:
                Member member = (Member) item.getData();
                pinyin = member.getPinyin();
                break;
        }
        return pinyin;
    }

    @Override
    public String getPy2(int position) {
        // Same dispatch again, returning each object's getPy value.
        String py = "";
        MemberListItem item = items.get(position);
        switch (item.getType()) {
            case "team":
                Team team = (Team) item.getData();
                py = team.getPy();
                break;
            case "group":
                Group group = (Group) item.getData();
                py = group.getPy();
                break;
            default:
                Member member = (Member) item.getData();
                py = member.getPy();
                break;
        }
        return py;
    }

    /**
     * Row for members and for any item that is neither team nor group. Its fields are filled by
     * ButterKnife.bind through MemberAdapter$MemberViewHolder_ViewBinding.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.stop_flag)
        View stopFlag;


        MemberViewHolder(View view, final ItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            // getAdapterPosition is negative (NO_POSITION) while the item is being removed or its
            // position is not yet known, so those clicks are dropped.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    /**
     * Team row holder, created for view type 0. Its clicks report the adapter position like the
     * member row's do.
     */
    static class TeamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teamNameTv)
        TextView teamNameTv;
        @BindView(R.id.teamLogo)
        TeamIconView teamLogo;
        @BindView(R.id.teamBelongTv)
        TextView teamBelongTv;


        TeamViewHolder(View view, final ItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Group row holder for view type 2, showing the name and member count.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.groupNameTv)
        TextView groupNameTv;


        GroupViewHolder(View view, final ItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(position);
                }
            });
        }
    }


    /**
     * Sticky header holder with a single text view and no click handling.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sorts in place with MemberListItem.MemberListItemComparator. Only headerItems is passed
     * here, so entries stay unsorted.
     */
    void sortItems(List<MemberListItem> items) {
        Collections.sort(items, new MemberListItem.MemberListItemComparator());
    }
}

/*
 * Turns lists of teams, groups and members into one sorted list of MemberListItem entries. It
 * shows them in a RecyclerView with sticky section headers. setData builds two lists: items holds
 * every entry plus a second entry for each enabled admin- or executor-level member, and
 * filterItems holds each team, group and member once; both are passed to setItems. getItemViewType
 * maps each item's type string to one of three row layouts. getHeaderId and bindHeaderViewHolder
 * group consecutive rows under fixed sections or a letter key. Row clicks report the adapter
 * position to the listener given to the constructor.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.teamdisplay.SubTeamItem;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.TeamIconView;
import com.lanvaza.utils.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MemberAdapter extends BaseMemberAdapter<RecyclerView.ViewHolder, MemberListItem> implements StickyRecyclerHeadersAdapter {

    protected Context context;
    // 是否显示分组头
    boolean showHeaders = true;
    /**
     * This listener is handed to every row holder so that clicks report adapter positions.
     */
    private OnItemClickListener listener;

    public MemberAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Teams, groups, then members are appended, but only items is sorted afterwards; filterItems
     * keeps this insertion order. Null or empty team and group lists add nothing. The member list
     * is iterated directly, so it must be non-null.
     */
    public void setData(List<Member> members, List<Team> mTeams, List<Group> mGroups) {
        List<MemberListItem> items = new ArrayList<>(), filterItems = new ArrayList<>();
        addTeamItems(mTeams, items, filterItems);
        addGroupItems(mGroups, items, filterItems);
        addMemberItems(members, items, filterItems);
        sortItems(items);
        setItems(items, filterItems);
    }

    protected void addMemberItems(List<Member> members, List<MemberListItem> items, List<MemberListItem> filterItems) {
        for (Member member : members) {
            // 创建者、管理员额外加入管理员分组
            if (!member.isDisabled() && (RoleLogic.isAdminLevel(member.getRoleLevel()) ||
                    RoleLogic.isExecutorLevel(member.getRoleLevel()))) {
                // The "owner_admin" type gives this member a second row, which getHeaderId files
                // under the administrator section. Disabled members never get it, so they appear
                // once, under the disabled section.
                MemberListItem item = new MemberListItem(member, "owner_admin");
                items.add(item);
            }
            // Upper-cases the first py character with the default locale, e.g. "zhang" gives "Z".
            // When py is empty it uses the name's first character unchanged, e.g. "alice" gives
            // "a". substring(0, 1) needs a non-empty string.
            String pyName = StringUtils.isEmpty(member.getPy()) ? member.getName().substring(0, 1) :
                    member.getPy().substring(0, 1).toUpperCase(Locale.getDefault());
            MemberListItem item = new MemberListItem(member, pyName);
            items.add(item);
            filterItems.add(item);
        }
    }

    /**
     * One "team" item per team goes into both lists.
     */
    void addTeamItems(List<Team> mTeams, List<MemberListItem> items, List<MemberListItem> filterItems) {
        if (mTeams != null && mTeams.size() > 0) {
            for (Team team : mTeams) {
                MemberListItem item = new MemberListItem(team, "team");
                items.add(item);
                filterItems.add(item);
            }
        }
    }

    /**
     * One "group" item per group goes into both lists.
     */
    void addGroupItems(List<Group> mGroups, List<MemberListItem> items, List<MemberListItem> filterItems) {
        if (mGroups != null && mGroups.size() > 0) {
            for (Group group : mGroups) {
                MemberListItem item = new MemberListItem(group, "group");
                items.add(item);
                filterItems.add(item);
            }
        }
    }

    // 0: 团队, 1: 成员, 2: 群组
    @Override
    public int getItemViewType(int position) {
        // A null item, or any type other than "team" and "group", yields the member layout 1. That
        // includes "owner_admin" and the letter keys.
        MemberListItem item = getItem(position);
        if (item != null && item.getType().equals("team"))
            return 0;
        else if (item != null && item.getType().equals("group"))
            return 2;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types match getItemViewType: 0 for team rows, 2 for group rows, 1 for member
        // rows.
        switch (viewType) {
            case 0:
                return new TeamViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_team, parent, false), listener);

            case 2:
                return new GroupViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_group, parent, false), listener);

            case 1:
                return new MemberViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_member, parent, false), listener);

        }
        // Reached only for a viewType outside 0, 1 and 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        // Each case casts holder to the class that onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                TeamViewHolder viewHolder = (TeamViewHolder) holder;
                Team team = (Team) item.getData();
                SubTeamItem subTeamItem = new SubTeamItem(team);
                // Joins the title, a bullet and the subtitle. A null subtitle becomes empty, so
                // title "Sales" gives "Sales • ".
                viewHolder.teamNameTv.setText(String.format("%s%s%s", subTeamItem.getTitle(), " • ", subTeamItem.getSubtitle() != null ? subTeamItem.getSubtitle() : ""));
                viewHolder.teamLogo.setImageResource(subTeamItem.getLogoResId());
                // The path shows only when the team's parent itself has a parent, i.e. the team
                // sits at least two levels below the top.
                if (team.getParent() != null && team.getParent().getParent() != null) {
                    viewHolder.teamBelongTv.setVisibility(View.VISIBLE);
                    List<String> teams = new ArrayList<>();
                    Team.ParentTeam parent = team.getParent();
                    // Walks upward collecting names and stops before the topmost ancestor, the one
                    // with no parent, so that ancestor is never listed. For team → P1 → P2 → Root,
                    // it adds P1 and P2, sees Root has no parent and stops.
                    while (true) {
                        teams.add(parent.getName());
                        parent = parent.getParent();
                        if (parent.getParent() == null) {
                            break;
                        }
                    }
                    // Reversing gives top-down order, so the example reads the team_belong_to
                    // prefix followed by "P2 > P1".
                    Collections.reverse(teams);
                    StringBuilder belogto = new StringBuilder();
                    belogto.append(context.getString(R.string.team_belong_to));
                    for (int i = 0; i < teams.size(); i++) {
                        if (i != 0) {
                            belogto.append(" > ");
                        }
                        belogto.append(teams.get(i));
                    }
                    viewHolder.teamBelongTv.setText(belogto.toString());
                } else {
                    viewHolder.teamBelongTv.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                GroupViewHolder viewHolder = (GroupViewHolder) holder;
                Group group = (Group) item.getData();
                // Uses the size of hasMembers when that list is present, otherwise
                // getMembersCount, e.g. "Design • 5".
                viewHolder.groupNameTv.setText(String.format("%s%s%s", group.getName(), " • ",
                        group.getHasMembers() == null ? group.getMembersCount() : group.getHasMembers().size()));
                break;
            }
            case 1: {
                MemberViewHolder viewHolder = (MemberViewHolder) holder;
                // A member row whose data is not a Member gets an empty name, the default avatar
                // and hidden flags.
                if (item.getData() instanceof Member) {
                    Member member = (Member) item.getData();
                    viewHolder.name.setText(member.getName());
                    ImageLoader2.loadAvatar(member.getAvatarUrl(), viewHolder.avatar);
                    viewHolder.stopFlag.setVisibility(member.isDisabled() ? View.VISIBLE : View.GONE);
                    // virtualFlag may be null because its binding uses an optional lookup.
                    if (viewHolder.virtualFlag != null) {
                        viewHolder.virtualFlag.setVisibility(member.isVirtual() ? View.VISIBLE : View.GONE);
                    }
                    viewHolder.tvOutsider.setVisibility(RoleLogic.isOutsider(member.getOrgLevel()) ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.name.setText("");
                    viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                    viewHolder.stopFlag.setVisibility(View.GONE);
                    if (viewHolder.virtualFlag != null) {
                        viewHolder.virtualFlag.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    // StickyRecyclerHeadersAdapter 相关方法
    @Override
    public long getHeaderId(int position) {
        // Returns NO_POSITION (-1), meaning no header, in five cases: headers are off, the
        // position is NO_POSITION or one past the last item, the list is empty, or the data is
        // neither Team, Group nor Member. Teams, groups, disabled members and "owner_admin"
        // entries get fixed ids that bindHeaderViewHolder turns into section titles.
        if (showHeaders && position != RecyclerView.NO_POSITION
                && position != getItemCount()) {
            long result = RecyclerView.NO_POSITION;
            MemberListItem item = getItem(position);
            MentionShowInfo data = item != null ? item.getData() : null;
            if (isEmptyItems() || data == null) {
                return RecyclerView.NO_POSITION;
            }
            if (data instanceof Team) {
                result = 33754;
            } else if (data instanceof Group) {
                result = 33757;

            } else if (data instanceof Member) {
                Member member = (Member) data;
                // Disabled status is checked before the item type, so even a disabled member's
                // letter entry lands in the disabled section.
                if (member.isDisabled()) {
                    result = 33756;
                } else if ("owner_admin".equals(item.getType())) {
                    result = 33755;
                } else {
                    // Letter sections use the hash of a one-character key, which equals that
                    // character's code. For example, "A" gives 65 and "#" gives 35, so consecutive
                    // members sharing an initial share one header.
                    result = getHeaderKey(member).hashCode();
                }
            }
            return result;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Uses the first pinyin character in upper case, as the section key does. An empty pinyin falls back to
     * "#", not to the name.
     */
    private String getHeaderKey(Member member) {
        String pinyin = member.getPy();
        if (!StringUtils.isEmpty(pinyin)) {
            return pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
        }
        return "#";
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Delegates to the public helper, which inflates R.layout.item_header.
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are always HeadViewHolder, since createHeaderViewHolder is the only
        // source.
        bindHeaderViewHolder((HeadViewHolder) holder, position);
    }


    @Override
    public String getSortName(int position) {
        // Reads the items field directly by position. "group" and "team" entries are cast to those
        // classes, and every other type falls to the Member cast, including "owner_admin" and
        // letter keys.
        MemberListItem item = items.get(position);
        String name = "";
        switch (item.getType()) {
            case "group":
                name = ((Group) item.getData()).getName();
                break;
            case "team":
                name = ((Team) item.getData()).getName();
                break;
            default:
                name = ((Member) item.getData()).getName();
                break;
        }
        return name;
    }

    @Override
    public String getSortPinyin(int position) {
        // Same dispatch as getSortName, but returns each object's pinyin.
        MemberListItem item = items.get(position);
        String name = "";
        switch (item.getType()) {
            case "group":
                name = ((Group) item.getData()).getPinyin();
                break;
            case "team":
                name = ((Team) item.getData()).getPinyin();
                break;
            default:
                name = ((Member) item.getData()).getPinyin();
                break;
        }
        return name;
    }

    @Override
    public String getSortPy(int position) {
        // Same dispatch again, returning the py value, the field the section keys are built from.
        MemberListItem item = items.get(position);
        String name = "";
        switch (item.getType()) {
            case "group":
                name = ((Group) item.getData()).getPy();
                break;
            case "team":
                name = ((Team) item.getData()).getPy();
                break;
            default:
                name = ((Member) item.getData()).getPy();
                break;
        }
        return name;
    }

    void sortItems(List<MemberListItem> items) {
        // Sorts the given list in place; in setData this is the same list later handed to
        // setItems.
        Collections.sort(items, new MemberListItem.ItemComparator());
    }

    public HeadViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    /**
     * Recomputes the header id for the position and picks the matching title string. Letter
     * sections reuse getHeaderKey, so a member with empty py shows "#" here.
     */
    public void bindHeaderViewHolder(HeadViewHolder viewHolder, int position) {
        long headerId = getHeaderId(position);
        MemberListItem item = getItem(position);
        String text = null;
        if (headerId == 33756L) {
            text = context.getString(R.string.disabled_account);
        } else if (headerId == 33754L) {
            text = context.getString(R.string.organization_team);
        } else if (headerId == 33757L) {
            text = context.getString(R.string.group);
        } else if (headerId == 33755L) {
            text = context.getString(R.string.permission_administrator);
        } else if (item != null && item.getData() != null && item.getData() instanceof Member) {
            text = getHeaderKey((Member) item.getData());
        }

        // When no case matched, e.g. a NO_POSITION id for non-member data, the holder keeps its
        // previous text.
        if(text != null) {
            viewHolder.text.setText(text);
        }
    }

    /**
     * 成员
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.stop_flag)
        View stopFlag;
        @BindView(R.id.virtualLabel)
        View virtualFlag;
        @BindView(R.id.tvOutsider)
        View tvOutsider;
        MemberViewHolder(View view, OnItemClickListener listener) {
            // Row views are bound through ButterKnife before the click handler is attached.
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleItemClick(listener, v));
        }

        private void handleItemClick(OnItemClickListener listener, View itemView) {
            // getAdapterPosition returns NO_POSITION (-1) once the holder is no longer tied to an
            // adapter row.
            int position = getAdapterPosition();
            // The check drops clicks that arrive in that state, so the listener only receives
            // valid positions.
            if (position >= 0) {
                listener.onItemClick(position);
            }
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.groupNameTv)
        TextView groupNameTv;

        GroupViewHolder(View view, OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleItemClick(listener, v));
        }

        private void handleItemClick(OnItemClickListener listener, View itemView) {
            int position = getAdapterPosition();
            // Same NO_POSITION guard as in MemberViewHolder.
            if (position >= 0) {
                listener.onItemClick(position);
            }
        }
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teamNameTv)
        TextView teamNameTv;
        @BindView(R.id.teamLogo)
        TeamIconView teamLogo;
        @BindView(R.id.teamBelongTv)
        TextView teamBelongTv;

        TeamViewHolder(View view, OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleItemClick(listener, v));
        }

        private void handleItemClick(OnItemClickListener listener, View itemView) {
            int position = getAdapterPosition();
            // Same NO_POSITION guard as in MemberViewHolder.
            if (position >= 0) {
                listener.onItemClick(position);
            }
        }
    }

    /**
     * header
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
     * Receives the adapter position of a clicked team, group or member row. Header views have no
     * click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

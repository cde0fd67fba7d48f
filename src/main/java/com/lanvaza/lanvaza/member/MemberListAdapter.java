/*
 * Shows one sorted, sectioned list of teams, groups and members, with sticky headers for the team,
 * group, disabled and owner/admin sections and one header per initial letter. setData wraps each
 * entity in a MentionItem whose section key ("team", "group", "owner_admin" or an initial) drives
 * both the header id and the row view type. It then hands a sorted display list and an unsorted
 * filter list to the superclass. While the superclass reports filtering, headers are suppressed,
 * and row clicks are reported by adapter position through OnItemClickListener2.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.core.RolePermissions;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.widget.TeamIconView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import team.icon.TeamIconResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MemberListAdapter
        extends FilterableMemberAdapter<RecyclerView.ViewHolder, MentionItem>
        implements StickyHeaderAdapter<MemberListAdapter.HeaderViewHolder> {

    /**
     * Used to inflate every row and header and to read section and subtitle strings.
     */
    protected Context context;
    private OnItemClickListener2 listener;
    /**
     * When false, getHeaderId returns NO_ID for every position, so no sticky headers are drawn.
     */
    boolean headersEnabled = true;

    public MemberListAdapter(Context context, OnItemClickListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Header letter is the first character of the member's py, upper-cased as the section key is.
     * An empty or null py falls into the "#" section.
     */
    @NonNull
    private String getSectionLetter(@NonNull Member member) {
        String py = member.getPy();
        return !ValidationUtils.isEmpty(py) ? py.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_text, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The fixed ids from getHeaderId map to section titles; any other id is a letter section
        // whose title is recomputed from the member's py.
        long headerId = getHeaderId(position);
        String title = null;
        MentionItem item = getItem(position);
        if (headerId == 33756L) {
            title = context.getString(R.string.header_disabled_members);
        } else if (headerId == 33754L) {
            title = context.getString(R.string.tb_teams);
        } else if (headerId == 33757L) {
            title = context.getString(R.string.tb_groups);
        } else if (headerId == 33755L) {
            title = context.getString(R.string.all_owners_admins);
        } else if (item != null && item.getInfo() != null && item.getInfo() instanceof Member) {
            title = getSectionLetter((Member) item.getInfo());
        }
        if (title != null) {
            holder.titleView.setText(title);
        }
    }

    void sortItems(List<MentionItem> itemList) {
        // Only the display list passes through here; the filter list keeps insertion order.
        Collections.sort(itemList, new MentionItem.MentionItemComparator());
    }

    public void setData(List<Member> members, List<Team> teams, List<Group> groups) {
        // Both lists share the same MentionItem instances, but the extra owner/admin entries go
        // only into displayItems.
        ArrayList<MentionItem> displayItems = new ArrayList<>();
        ArrayList<MentionItem> filterItems = new ArrayList<>();

        // Teams, groups and then members are added, but sortItems decides the final display order,
        // not this call order.
        addTeams(teams, displayItems, filterItems);
        addGroups(groups, displayItems, filterItems);
        addMembers(members, displayItems, filterItems);

        sortItems(displayItems);
        super.setItems(displayItems, filterItems);
    }

    void addTeams(List<Team> teams, List<MentionItem> displayItems, List<MentionItem> filterItems) {
        // A null or empty list adds nothing; addGroups follows the same rule.
        if (teams != null && teams.size() > 0) {
            for (Team team : teams) {
                MentionItem item = new MentionItem(team, "team");
                displayItems.add(item);
                filterItems.add(item);
            }
        }
    }

    void addGroups(List<Group> groups, List<MentionItem> displayItems, List<MentionItem> filterItems) {
        if (groups != null && groups.size() > 0) {
            for (Group group : groups) {
                MentionItem item = new MentionItem(group, "group");
                displayItems.add(item);
                filterItems.add(item);
            }
        }
    }

    protected void addMembers(List<Member> members, List<MentionItem> displayItems, List<MentionItem> filterItems) {
        // Unlike teams and groups, members has no null check here.
        for (Member member : members) {
            // A member that is not disabled and whose role level passes isMemberRoleId or
            // isViewerRoleId gets an extra display-only entry keyed "owner_admin". It therefore
            // appears twice in the shown list but only once in the filter list.
            if (!member.isDisabled() && (RolePermissions.isMemberRoleId(member.getRoleLevel()) || RolePermissions.isViewerRoleId(member.getRoleLevel()))) {
                displayItems.add(new MentionItem(member, "owner_admin"));
            }
            // The section key is the upper-cased first py character, or the raw first character of
            // the name when py is empty. getHeaderId does not read this key for letter sections,
            // so a member with an empty py still falls under "#" through getSectionLetter.
            String initial = !ValidationUtils.isEmpty(member.getPy()) ?
                    member.getPy().substring(0, 1).toUpperCase(Locale.getDefault()) :
                    member.getName().substring(0, 1);
            MentionItem item = new MentionItem(member, initial);
            displayItems.add(item);
            filterItems.add(item);
        }
    }

    @Override
    public long getHeaderId(int position) {

        // NO_ID is returned when headers are turned off, for an unknown position and for the
        // one-past-the-end position.
        if (!headersEnabled || position == RecyclerView.NO_POSITION || position == getItemCount()) {
            return RecyclerView.NO_ID;
        }
        MentionItem item = getItem(position);
        MentionShowInfo info = item != null ? item.getInfo() : null;
        // While filtering, results are listed without any headers.
        if (isFiltering() || info == null) {
            return RecyclerView.NO_ID;
        }
        // fixed ids for the team, group, owner/admin and disabled sections; letter sections use the letter's hash
        if (info instanceof Team) {
            return 33754L;
        } else if (info instanceof Group) {
            return 33757L;
        } else if (info instanceof Member) {
            Member member = (Member) info;
            // Disabled is checked before the section key, so a disabled member goes under the
            // disabled header whatever key it has.
            if (member.isDisabled()) {
                return 33756L;
            } else {
                String sectionKey = item.getSectionKey();
                if ("owner_admin".equals(sectionKey)) {
                    return 33755L;
                } else {
                    String headerName = getSectionLetter(member);
                    // A one-character string hashes to its character code, so "B" gives 66 and "#"
                    // gives 35.
                    return headerName.hashCode();
                }
            }
        }

        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        MentionItem item = getItem(position);
        // The section key alone picks the type: "team" is 0 and "group" is 2. Member entries of
        // every key, and a missing item, are 1.
        if (item != null && item.getSectionKey().equals("team")) {
            return 0;
        } else if (item != null && item.getSectionKey().equals("group")) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TeamViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_team, parent, false), listener);
            case 1:
                return new MemberViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_member, parent, false), listener);
            case 2:
                return new GroupViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_group, parent, false), listener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MentionItem item = getItem(position);
        if (item == null) {
            return;
        }
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
                Team team = (Team) item.getInfo();
                TeamIconResolver teamIconResolver = new TeamIconResolver(team);
                // The member count is shown when the resolver has one, otherwise an empty string,
                // giving for example "Design • 12" or "Design • ".
                Object userSize = teamIconResolver.getMemberCount() != null ? teamIconResolver.getMemberCount() : "";
                teamViewHolder.titleView.setText(
                        String.format("%s%s%s", teamIconResolver.getName(), " • ", userSize));
                teamViewHolder.iconView.setImageResource(teamIconResolver.getIconResId());
                // The breadcrumb is shown only when the team has a grandparent.
                if (team.getParent() != null && team.getParent().getParent() != null) {
                    teamViewHolder.subtitleView.setVisibility(View.VISIBLE);

                    List<String> parentTeamNameList = new ArrayList<>();
                    Team.ParentTeam parentTeam = team.getParent();
                    // Walks upward collecting names and stops once the next ancestor has no
                    // parent, so the topmost ancestor is not listed. For a team under A, under B,
                    // under a parentless C, it adds A, then B, then stops at C; reversed, this
                    // reads "B > A" after the belongs_to prefix.
                    do {
                        parentTeamNameList.add(parentTeam.getName());
                        parentTeam = parentTeam.getParent();
                    } while (parentTeam.getParent() != null);
                    Collections.reverse(parentTeamNameList);
                    StringBuilder subtitleString = new StringBuilder();
                    subtitleString.append(context.getString(R.string.belongs_to));
                    for (int i = 0; i < parentTeamNameList.size(); i++) {
                        if (i != 0) {
                            subtitleString.append(" > ");
                        }
                        subtitleString.append(parentTeamNameList.get(i));
                    }
                    teamViewHolder.subtitleView.setText(subtitleString.toString());
                } else {
                    // Hidden explicitly because a recycled holder may still carry an earlier
                    // team's breadcrumb.
                    teamViewHolder.subtitleView.setVisibility(View.GONE);
                }
                break;

            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                // A non-member item resets the row to a blank name and the default avatar, so
                // content from a recycled holder does not stay.
                if (item.getInfo() instanceof Member) {
                    Member member = (Member) item.getInfo();
                    memberViewHolder.nameView.setText(member.getName());

                    ImageUtils.showImage(member.getAvatarUrl(), memberViewHolder.avatarView);

                    memberViewHolder.disabledBadge.setVisibility(member.isDisabled() ? View.VISIBLE : View.GONE);

                    // The layout may lack the virtual badge, which is why the field is nullable
                    // and checked here.
                    if (memberViewHolder.virtualBadge != null) {
                        memberViewHolder.virtualBadge.setVisibility(
                                member.isVirtual() ? View.VISIBLE : View.GONE);
                    }

                    // The org badge shows only when the member's org level passes isSystemRoleId.
                    memberViewHolder.orgBadge.setVisibility(
                            RolePermissions.isSystemRoleId(member.getOrgLevel()) ? View.VISIBLE : View.GONE);
                } else {
                    memberViewHolder.nameView.setText("");
                    memberViewHolder.avatarView.setImageResource(com.lanvaza.todo.R.drawable.ic_avatar_large);
                    memberViewHolder.disabledBadge.setVisibility(View.GONE);
                    if (memberViewHolder.virtualBadge != null) {
                        memberViewHolder.virtualBadge.setVisibility(View.GONE);
                    }
                }
                break;

            case 2:
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                Group group = (Group) item.getInfo();
                // The count comes from the hasMembers list size when that list is present,
                // otherwise from membersCount, giving for example "Ops • 5".
                groupViewHolder.titleView.setText(String.format("%s%s%s", group.getName(), " • ", group.getHasMembers() == null ? group.getMembersCount()
                        : group.getHasMembers().size()));
                break;
        }
    }

    @Override
    public String getName(int position) {
        // Reads the inherited items list directly by position. Any key other than "team" or
        // "group", including "owner_admin" and the letter keys, is cast to Member.
        MentionItem mentionItem = items.get(position);
        String sectionKey = mentionItem.getSectionKey();
        switch (sectionKey) {
            case "team":
                Team team = (Team) mentionItem.getInfo();
                return team.getName();
            case "group":
                Group group = (Group) mentionItem.getInfo();
                return group.getName();
            default:
                Member member = (Member) mentionItem.getInfo();
                return member.getName();
        }
    }

    @Override
    public String getInitials(int position) {
        // Same dispatch as getName, returning the py field of the wrapped entity.
        MentionItem mentionItem = items.get(position);
        String sectionKey = mentionItem.getSectionKey();
        switch (sectionKey) {
            case "team":
                Team team = (Team) mentionItem.getInfo();
                return team.getPy();
            case "group":
                Group group = (Group) mentionItem.getInfo();
                return group.getPy();
            default:
                Member member = (Member) mentionItem.getInfo();
                return member.getPy();
        }
    }

    @Override
    public String getPinYin(int position) {
        // Same dispatch as getName, returning the pinyin field.
        MentionItem mentionItem = items.get(position);
        String sectionKey = mentionItem.getSectionKey();
        switch (sectionKey) {
            case "team":
                Team team = (Team) mentionItem.getInfo();
                return team.getPinyin();
            case "group":
                Group group = (Group) mentionItem.getInfo();
                return group.getPinyin();
            default:
                Member member = (Member) mentionItem.getInfo();
                return member.getPinyin();
        }
    }

    /**
     * Row holder for member entries, including the owner/admin duplicates.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;
        View disabledBadge;

        @Nullable
        View virtualBadge;

        View orgBadge;

        MemberViewHolder(View itemView, final OnItemClickListener2 listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.member_name);
            avatarView = (ImageView) itemView.findViewById(R.id.member_head);
            disabledBadge = itemView.findViewById(R.id.disabled_badge);
            virtualBadge = itemView.findViewById(R.id.virtual_badge);
            orgBadge = itemView.findViewById(R.id.tv_org_badge);
            itemView.setOnClickListener(v -> notifyClick(listener, v));
        }

        private void notifyClick(OnItemClickListener2 listener, View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or its
            // position is pending, so such clicks are dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition);
            }
        }
    }

    /**
     * Team row holder with a title, a team icon and the breadcrumb subtitle.
     */
    static class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TeamIconView iconView;
        TextView subtitleView;

        TeamViewHolder(View itemView, final OnItemClickListener2 listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.team_title);
            iconView = itemView.findViewById(R.id.team_icon);
            subtitleView = itemView.findViewById(R.id.team_subtitle);
            itemView.setOnClickListener(v -> notifyClick(listener, v));
        }

        private void notifyClick(OnItemClickListener2 listener, View v) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition);
            }
        }
    }

    /**
     * Group row holder showing the name and member count in one text view.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        GroupViewHolder(View itemView, final OnItemClickListener2 listener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.group_name);
            itemView.setOnClickListener(v -> notifyClick(listener, v));
        }

        private void notifyClick(OnItemClickListener2 listener, View v) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition);
            }
        }
    }

    /**
     * Holder for the sticky section header's single text view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Receives the adapter position of the clicked row, which the adapter's getItem, getName,
     * getInitials and getPinYin take as input.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}

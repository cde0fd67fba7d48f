/*
 * Backs a sticky-header RecyclerView list for choosing followers, laid out in this order: an
 * optional switch row, the selected members, the teams, the remaining unselected members, then an
 * invite-more footer. setItems, setAllItems or setSelectedMembers rebuild three item lists. Every
 * position lookup (view type, sticky header id, item getters, divider lines) works out its range
 * from getHeaderCount() plus the sizes of those lists in that order. Taps come from the view
 * holders through listeners created in onCreateViewHolder. These change item state, move members
 * between the lists and pass the outcome on to the InvolveListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.data.MemberSelectionItem;
import com.lanvaza.lanvaza.data.TeamSelectionItem;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InvolveFollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter<ViewHolderHeader> {
    private Context context;

    /**
     * When true, position 0 is the visibility switch row and every later range shifts by one;
     * getHeaderCount turns this into 1 or 0.
     */
    private boolean hasHeader;

    /**
     * Working copy of all members; buildUnselectedMemberItems removes the selected ones from it,
     * so after a rebuild it holds only unselected members.
     */
    private ArrayList<Member> members;
    private ArrayList<TeamSelectionItem> teamItems;
    private ArrayList<MemberSelectionItem> unselectedMemberItems;
    private ArrayList<MemberSelectionItem> selectedMemberItems;
    /**
     * Number of trailing invite-more rows, 0 or 1; starts at 1, setSelectedMembers sets 0 and
     * setAllItems sets 1 again.
     */
    private int footerCount = 1;
    /**
     * Compared in isRemovable so the current user can never be deselected.
     */
    private String currentUserId;

    /**
     * Switch state for the header row, kept here so a rebound ViewHolderVisible shows the last
     * value the user chose.
     */
    boolean visible;

    /**
     * Optional; every callback checks it for null before use.
     */
    InvolveListener listener;


    public InvolveFollowerAdapter(Context context, boolean hasHeader, boolean visible, String currentUserId, InvolveListener listener) {
        this.context = context;
        this.hasHeader = hasHeader;
        this.visible = visible;
        this.currentUserId = currentUserId;
        this.listener = listener;

        this.teamItems = new ArrayList<>();
        this.unselectedMemberItems = new ArrayList<>();
        this.selectedMemberItems = new ArrayList<>();
        this.members = new ArrayList<>();
    }

    /**
     * Rebuilds all three lists from scratch but, unlike setAllItems, leaves hasHeader and
     * footerCount as they are.
     */
    public void setItems(List<Team> teams, List<Member> members, List<Team> selectedTeams, List<Member> selectedMembers) {
        this.members.clear();
        this.members.addAll(members);

        this.teamItems = buildTeamItems(teams, selectedTeams);
        this.selectedMemberItems = buildSelectedMemberItems(selectedMembers);
        // Passes this.members rather than the argument, so the removeAll inside changes only the
        // adapter's own copy.
        this.unselectedMemberItems = buildUnselectedMemberItems(this.members, selectedMembers);
        // Full refresh, since every section's size and so every later position may shift.
        notifyDataSetChanged();
    }

    /**
     * Shows members only: teams are cleared and the footer dropped. Selection is tested with
     * contains, so it relies on Member.equals. Order follows allMembers with no pinyin sort, and
     * no item is flagged new.
     */
    public void setSelectedMembers(ArrayList<Member> selectedMembers, ArrayList<Member> allMembers, boolean hasHeader) {
        teamItems.clear();
        selectedMemberItems.clear();
        unselectedMemberItems.clear();
        for (Member member : allMembers) {
            if (selectedMembers.contains(member)) {
                MemberSelectionItem item = new MemberSelectionItem();
                item.setMember(member);
                item.setSelected(true);
                item.setNew(false);
                selectedMemberItems.add(item);
            } else {
                MemberSelectionItem item = new MemberSelectionItem();
                item.setMember(member);
                item.setSelected(false);
                item.setNew(false);
                unselectedMemberItems.add(item);
            }
        }
        this.hasHeader = hasHeader;
        footerCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Same rebuild as setItems, but it also sets hasHeader and restores the invite-more footer.
     */
    public void setAllItems(List<Team> teams, List<Member> members, ArrayList<Team> selectedTeams, ArrayList<Member> selectedMembers, boolean hasHeader) {
        this.members.clear();;
        this.members.addAll(members);
        this.teamItems = buildTeamItems(teams, selectedTeams);
        this.selectedMemberItems = buildSelectedMemberItems(selectedMembers);
        this.unselectedMemberItems = buildUnselectedMemberItems(this.members, selectedMembers);


        this.hasHeader = hasHeader;
        footerCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Maps a position to 1 for the switch row, 2 for a team, 3 for a member (selected or
     * unselected) or 4 for the footer. Example with a header, 2 selected, 3 teams, 4 unselected
     * and a footer: position 0 gives 1, 1 to 2 give 3, 3 to 5 give 2, 6 to 9 give 3, and 10 gives
     * 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return 1;
        } else if (position >= getHeaderCount() + selectedMemberItems.size() && position < getHeaderCount() + selectedMemberItems.size() + teamItems.size()) {
            return 2;
        }else if(position >= getHeaderCount() + selectedMemberItems.size() + teamItems.size() + unselectedMemberItems.size())
            return 4;
        else {
            return 3;
        }
    }

    /**
     * Sticky group for each position: -1 for the switch row, 0 for selected members, 1 for teams,
     * 2 for unselected members and the footer. Consecutive positions with the same id share one
     * floating header whose title onBindHeaderHolder sets.
     */
    @Override public long getHeaderId(int position) {
        if (position < getHeaderCount()) {
            return -1;
        } else if (position >= getHeaderCount() && position < getHeaderCount() + selectedMemberItems.size()) {
            return 0;
        } else if (position >= getHeaderCount() + selectedMemberItems.size() && position < getHeaderCount() + selectedMemberItems.size() + teamItems.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type; getItemViewType only yields 1 to 4.
        RecyclerView.ViewHolder holder = null;
        if (1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_visible, parent, false);
            holder = new ViewHolderVisible(view, new VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean isVisible) {
                    // Stored before notifying so later binds of the switch row show the new state.
                    visible = isVisible;
                    if (listener != null) {
                        listener.onVisibleChanged(isVisible);
                    }
                }
            });
        } else if (2 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_team, parent, false);
            holder = new ViewHolderTeam(view, new TeamClickListener() {
                @Override
                public void onTeamClick(ViewHolderTeam holder, int pos) {
                    // pos is read at click time, so the lookup reflects any earlier member moves.
                    TeamSelectionItem item = getTeamItem(pos);
                    // Teams toggle in place and never move, so only the check mark is updated and
                    // the adapter is not notified.
                    item.setSelected(!item.isSelected());
                    holder.isChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

                    if (listener != null) {
                        listener.onTeamSelected(item.getTeam(), item.isSelected());
                    }
                }
            });
        } else if (3 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_member, parent, false);
            holder = new ViewHolderMember(view, new MemberClickListener() {
                @Override
                public void onMemberClick(ViewHolderMember holder, int pos) {
                    // Null for positions outside both member ranges, including
                    // RecyclerView.NO_POSITION (-1), so such a tap does nothing.
                    MemberSelectionItem item = getMemberItem(pos);
                    if (item != null) {
                        // Selecting is always allowed. Deselecting needs isRemovable, which keeps
                        // at least one selected member and refuses the current user or a member
                        // with no user id.
                        if (!item.isSelected() || isRemovable(item)) {
                            item.setSelected(!item.isSelected());
                            holder.isChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

                            // Moves the item between the two lists and resorts. Example with a
                            // header, selected A and C, one team, and unselected B and D: tapping
                            // B at 4 makes selected A, B, C, so newPos is 1 + 1 = 2 and the row
                            // animates from 4 to 2.
                            int newPos = toggleMemberSelection(item);
                            notifyItemMoved(pos, newPos);

                            if (listener != null) {
                                listener.onMemberSelected(item.getMember(), item.isSelected());
                            }
                        }
                    }
                }
            });
        } else if (4 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invite_more_member, parent, false);
            holder = new InviteMoreViewHolder(view, new InviteMoreClickListener() {
                @Override
                public void onInviteMoreClick() {
                    if (listener != null) {
                        listener.onInviteMoreClick();
                    }
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVisible) {
            ViewHolderVisible vh = (ViewHolderVisible) holder;
            vh.isVisible.setChecked(visible);
        } else if (holder instanceof ViewHolderTeam) {
            ViewHolderTeam vh = (ViewHolderTeam) holder;
            TeamSelectionItem item = getTeamItem(position);
            final Team team = item.getTeam();

            vh.teamLogo.setTeamIcon(team);
            final String teamNamePlaceHolder = "%s%s";
            final String bullet = " \u00b7 ";
            // The name ends with a middle-dot separator; the member count goes in its own view.
            vh.teamName.setText(String.format(teamNamePlaceHolder, team.getName(), bullet));

            String memberCountTip = String.format(context.getString(R.string.involve_team_count_tip), team.getMembersCount());
            // For counts of 0 or 1 the plural word in the formatted tip is swapped for the
            // singular.
            if (team.getMembersCount() == 0 || team.getMembersCount() == 1) {
                memberCountTip = memberCountTip.replaceAll("members", "member");
            }
            vh.memberCount.setText(memberCountTip);

            // The ancestor path shows only when the team has at least two levels above it.
            if (team.getParent() != null && team.getParent().getParent() != null) {
                vh.teamBelongTv.setVisibility(View.VISIBLE);
                List<String> belongToTeamList = new ArrayList<>();
                Team.ParentTeam parent = team.getParent();
                // Collects names upward from the direct parent and stops before the topmost
                // ancestor, whose parent is null. For a team under P1 under P2 under P3 it gets P1
                // and P2; reversing then gives P2 > P1.
                do {
                    belongToTeamList.add(parent.getName());
                    parent = parent.getParent();
                } while (parent.getParent() != null);
                Collections.reverse(belongToTeamList);
                StringBuilder sb = new StringBuilder();
                sb.append(context.getString(R.string.team_belong_to));
                for (int i = 0; i < belongToTeamList.size(); i++) {
                    if (i != 0)
                        sb.append(" > ");
                    sb.append(belongToTeamList.get(i));
                }
                vh.teamBelongTv.setText(sb.toString());
            } else {
                vh.teamBelongTv.setVisibility(View.GONE);
            }

            // Unselected teams hide the check mark but keep its space.
            vh.isChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // No divider under the last team row.
            if(position == getHeaderCount() + selectedMemberItems.size() + teamItems.size() - 1)
                vh.line.setVisibility(View.GONE);
            else
                vh.line.setVisibility(View.VISIBLE);

        } else if (holder instanceof ViewHolderMember) {
            ViewHolderMember vh = (ViewHolderMember) holder;
            MemberSelectionItem item = getMemberItem(position);
            if (item != null) {
                // The new label appears only on members added through addMember.
                vh.isNew.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);
                vh.isChecked.setVisibility(item.isSelected()? View.VISIBLE : View.INVISIBLE);
                Member member = item.getMember();
                if (member != null) {
                    ImageLoader2.display(member.getAvatarUrl(), vh.avatar);
                    vh.name.setText(member.getName());
                } else {
                    // Placeholder avatar and empty name when the item has no member.
                    vh.avatar.setImageResource(R.drawable.ic_avatar_large);
                    vh.name.setText("");
                }
            }

            // No divider under the last selected member; unselected rows keep theirs.
            if(position == getHeaderCount() + selectedMemberItems.size() - 1)
                vh.line.setVisibility(View.GONE);
            else
                vh.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolderHeader onCreateHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_header, parent, false);
        return new ViewHolderHeader(view);
    }

    @Override
    public void onBindHeaderHolder(ViewHolderHeader holder, int position) {
        // Title by section; the footer position falls into the last branch with the unselected
        // members.
        if (position >= getHeaderCount() && position < getHeaderCount() + selectedMemberItems.size()) {
            holder.title.setText(R.string.followed);
        } else if (position >= getHeaderCount() + selectedMemberItems.size() && position < getHeaderCount() + selectedMemberItems.size() + teamItems.size()) {
            holder.title.setText(R.string.invite_more_project_teams);
        } else {
            holder.title.setText(R.string.invite_more_project_members);
        }
    }

    private TeamSelectionItem getTeamItem(final int position) {
        if (position >= getHeaderCount() + selectedMemberItems.size() && position < getHeaderCount() + selectedMemberItems.size() + teamItems.size()) {
            // Skips the switch row and the selected members to index teamItems; with a header and
            // 2 selected, position 3 gives index 0.
            return teamItems.get(position - getHeaderCount() - selectedMemberItems.size());
        } else {
            return null;
        }
    }

    final MemberSelectionItem getMemberItem(final int position) {
        if (position >= getHeaderCount() && position < getHeaderCount() + selectedMemberItems.size()) {
            return selectedMemberItems.get(position - getHeaderCount());
        } else if (position >= getHeaderCount() + selectedMemberItems.size() + teamItems.size() &&
                position < getHeaderCount() + selectedMemberItems.size() + teamItems.size() + unselectedMemberItems.size()) {
            // Skips the switch row, the selected members and the teams; with a header, 2 selected
            // and 3 teams, position 6 gives index 0.
            return unselectedMemberItems.get(position - getHeaderCount() - selectedMemberItems.size() - teamItems.size());
        } else {
            return null;
        }
    }

    private int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    public int getItemCount() {
        // With all three lists empty, only the switch row (if any) is counted and the footer is
        // left out.
        if (selectedMemberItems.size() == 0 && teamItems.size() == 0 && unselectedMemberItems.size() == 0) {
            return getHeaderCount();
        } else {
            // For the layout traced in getItemViewType this is 1 + 2 + 3 + 4 + 1 = 11.
            return getHeaderCount() + selectedMemberItems.size() + teamItems.size() + unselectedMemberItems.size() + footerCount;
        }
    }

    private ArrayList<TeamSelectionItem> buildTeamItems(List<Team> teams, List<Team> selectedTeams) {
        ArrayList<TeamSelectionItem> items = new ArrayList<>();
        // Null or empty teams give an empty list. Each team is marked selected if any selected
        // team equals it, and order follows teams, unsorted.
        if (teams != null && teams.size() != 0) {
            if (selectedTeams != null && selectedTeams.size() != 0) {
                for (Team team : teams) {
                    boolean added = false;
                    for (Team selectedTeam : selectedTeams) {
                        if (selectedTeam.equals(team)) {
                            TeamSelectionItem item = new TeamSelectionItem();
                            item.setTeam(team);
                            item.setSelected(true);
                            items.add(item);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        TeamSelectionItem item = new TeamSelectionItem();
                        item.setTeam(team);
                        item.setSelected(false);
                        items.add(item);
                    }
                }
            } else {
                for (Team team : teams) {
                    TeamSelectionItem item = new TeamSelectionItem();
                    item.setTeam(team);
                    item.setSelected(false);
                    items.add(item);
                }
            }
        }
        return items;
    }

    private ArrayList<MemberSelectionItem> buildSelectedMemberItems(List<Member> selectedMembers) {
        ArrayList<MemberSelectionItem> items = new ArrayList<>();
        // Every given member is marked selected and not new; the result is sorted by pinyin.
        if (selectedMembers != null && selectedMembers.size() > 0) {
            for (Member m : selectedMembers) {
                MemberSelectionItem item = new MemberSelectionItem();
                item.setMember(m);
                item.setSelected(true);
                item.setNew(false);
                items.add(item);
            }
        }
        sortByPinyin(items);
        return items;
    }

    private ArrayList<MemberSelectionItem> buildUnselectedMemberItems(List<Member> members, List<Member> selectedMembers) {
        ArrayList<MemberSelectionItem> items = new ArrayList<>();
        if (members != null && members.size() != 0) {
            if (selectedMembers != null && selectedMembers.size() != 0) {
                // Removes from the list passed in, in place, using Member.equals.
                members.removeAll(selectedMembers);
            }
            for (Member member : members) {
                MemberSelectionItem item = new MemberSelectionItem();
                item.setMember(member);
                item.setSelected(false);
                item.setNew(false);
                items.add(item);
            }
        }
        sortByPinyin(items);
        return items;
    }

    private void sortByPinyin(ArrayList<MemberSelectionItem> items) {
        Collections.sort(items, new Comparator<MemberSelectionItem>() {
            @Override
            public int compare(MemberSelectionItem lhs, MemberSelectionItem rhs) {
                // Items with a null py sort before all others and two nulls compare equal;
                // otherwise plain String order applies.
                String lPy = lhs.getMember().getPy();
                String rPy = rhs.getMember().getPy();
                if (lPy == null) {
                    return rPy == null ? 0 : -1;
                }
                if (rPy == null) {
                    return 1;
                }
                return lPy.compareTo(rPy);
            }
        });
    }

    /**
     * The caller must flip isSelected first, because the flag decides the direction. Returns the
     * adapter position after resorting.
     */
    private int toggleMemberSelection(MemberSelectionItem item) {
        int newPosition;
        if (item.isSelected()) {
            // selected
            unselectedMemberItems.remove(item);
            selectedMemberItems.add(item);
            sortByPinyin(selectedMemberItems);
            newPosition = getHeaderCount() + selectedMemberItems.indexOf(item);
        } else {
            // unselected
            selectedMemberItems.remove(item);
            unselectedMemberItems.add(item);
            sortByPinyin(unselectedMemberItems);
            // Sizes here are taken after the removal above, so the selected count already excludes
            // the moved item.
            newPosition = getHeaderCount() + selectedMemberItems.size() + teamItems.size() + unselectedMemberItems.indexOf(item);
        }

        return newPosition;
    }

    private boolean isRemovable(MemberSelectionItem item) {
        if (item.getMember() == null || StringUtils.isEmpty(item.getMember().get_userId())) {
            return false;
        }

        // A size of 1 or less means the tapped item is the last selected member.
        if (selectedMemberItems.size() <= 1 || item.getMember().get_userId().equals(currentUserId)) {
            return false;
        }

        return true;
    }

    /**
     * Rejects null and any member whose get_id matches one already in either list. Otherwise it
     * adds the member as selected and flagged new, then returns true.
     */
    public boolean addMember(Member newMember) {
        if (newMember != null) {
            for (MemberSelectionItem item : selectedMemberItems) {
                if (item.getMember().get_id().equals(newMember.get_id())) {
                    return false;
                }
            }
            for (MemberSelectionItem item : unselectedMemberItems) {
                if (item.getMember().get_id().equals(newMember.get_id())) {
                    return false;
                }
            }

            MemberSelectionItem newMemberItem = new MemberSelectionItem();
            newMemberItem.setMember(newMember);
            newMemberItem.setSelected(true);
            newMemberItem.setNew(true);
            this.selectedMemberItems.add(newMemberItem);
            sortByPinyin(selectedMemberItems);
            // Full refresh, since the insert position is only known after sorting.
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }
}

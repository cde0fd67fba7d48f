/*
 * Backs a filterable list of team, owner/administrator and individual member rows, each a
 * MemberListItem whose type string picks how its row is drawn. getView reads displayedEntries and
 * looks at the types of neighbouring entries, so consecutive rows of one type form a section: only
 * the first shows the section flag and only the last shows the divider. getFilter narrows
 * displayedEntries by keyword against a saved full list and then redraws. The constructor keeps
 * the list it is given without copying it.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import team.icon.TeamIconResolver;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;

public class MemberFilterAdapter extends BaseAdapter implements Filterable {
    /**
     * Full list to search; null until the first filter run sets it to the list displayed at that
     * moment, so every later search starts from it rather than from narrowed results.
     */
    private ArrayList<MemberListItem> allEntries;
    private ArrayList<MemberListItem> displayedEntries;
    private Context context;

    public MemberFilterAdapter(Context context, ArrayList<MemberListItem> entries) {
        this.context = context;
        this.displayedEntries = entries;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when filtering reorders rows.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public int getCount() {
        return displayedEntries.size();
    }


    public MemberListItem getEntry(int i) {
        return displayedEntries.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Holder pattern: a fresh row is inflated and tagged with its holder once, and recycled
        // rows reuse the tag, so each branch below resets every view's visibility instead of
        // trusting the recycled state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_member, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MemberListItem entry = findEntry(i);
        viewHolder.selectImage.setVisibility(entry.isChecked() ? View.VISIBLE : View.GONE);
        if (getEntryType(entry).equals("team")) {
            viewHolder.flagImage.setVisibility(View.VISIBLE);
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.VISIBLE);
            viewHolder.job_title.setVisibility(View.GONE);
            viewHolder.flagImage.setImageResource(R.drawable.ic_people_new);
            viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            // Team rows always cast the show info to Team; name and member count come through
            // TeamIconResolver, and a null count hides the count view.
            TeamIconResolver subTeamItem = new TeamIconResolver((Team) entry.getShowInfo());
            viewHolder.name.setText(subTeamItem.getName());
            if (subTeamItem.getMemberCount() != null) {
                viewHolder.member_count.setVisibility(View.VISIBLE);
                viewHolder.member_count.setText(String.valueOf(subTeamItem.getMemberCount().intValue()));
            } else {
                viewHolder.member_count.setVisibility(View.GONE);
            }
            // Section edges: with types team, team, owner_admin, row 0 sees previous "" and keeps
            // the people flag; row 1 sees previous team and hides it, and sees next owner_admin
            // and shows the divider. The last row gets "" as next type, so it also shows the
            // divider.
            String s = getPreviousType(i);
            if (s.equals(getCurrentType(i))) {
                viewHolder.flagImage.setVisibility(View.GONE);
            }
            if (!getNextType(i).equals(getCurrentType(i))) {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }
        } else if (getEntryType(entry).equals("owner_admin")) {
            viewHolder.flagImage.setVisibility(View.VISIBLE);
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.GONE);
            viewHolder.job_title.setVisibility(View.VISIBLE);
            // Same section rule as team rows, with a star flag and a job title instead of a member
            // count.
            String s = getPreviousType(i);
            if (s.equals(getCurrentType(i))) {
                viewHolder.flagImage.setVisibility(View.GONE);
            }
            if (!getNextType(i).equals(getCurrentType(i))) {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }
            viewHolder.flagImage.setImageResource(R.drawable.ic_star_fullfill);
            MentionShowInfo showInfo = entry.getShowInfo();
            if (showInfo != null && showInfo instanceof Member) {
                Member member = (Member) showInfo;
                // The executor-level check runs first, so a level passing both checks shows the
                // administrator string; a level passing neither leaves the job title empty.
                if (RoleLogic.isExecutorLevel(member.getRoleLevel())) {
                    viewHolder.job_title.setText(String.format("%s%s", "・", context.getResources().getString(R.string.administrator)));
                } else if (RoleLogic.isAdminLevel(member.getRoleLevel())) {
                    viewHolder.job_title.setText(String.format("%s%s", "・", context.getResources().getString(R.string.filter_owner)));
                } else {
                    viewHolder.job_title.setText("");
                }
                viewHolder.name.setText(member.getName());
                ImageLoader2.loadAvatar(member.getAvatarUrl(), viewHolder.avatar);
            } else {
                viewHolder.job_title.setText("");
                viewHolder.name.setText("");
                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        } else {
            //个人
            viewHolder.job_title.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.GONE);
            viewHolder.flagImage.setVisibility(View.GONE);
            viewHolder.flagText.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.GONE);
            // The section label is the entry's type text, shown only on the first row of a run;
            // getPreviousType already returns "" at position 0, so this check only skips a call.
            if (i > 0) {
                String s = getPreviousType(i);
                if (s.equals(getCurrentType(i))) {
                    viewHolder.flagText.setVisibility(View.GONE);
                }
            }
            viewHolder.flagText.setText(entry.getType());
            MentionShowInfo showInfo = entry.getShowInfo();
            if (showInfo != null && showInfo instanceof Member) {
                Member member = (Member) showInfo;
                viewHolder.name.setText(member.getName());
                ImageLoader2.loadAvatar(member.getAvatarUrl(), viewHolder.avatar);
            } else {
                viewHolder.name.setText("");
                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        }
        return convertView;
    }

    private MemberListItem findEntry(int i) {
        return displayedEntries.get(i);
    }

    private String getEntryType(MemberListItem memberListItem) {
        return memberListItem.getType();
    }

    /**
     * "" stands for no neighbour and differs from any non-empty type, so the first row opens a
     * section.
     */
    private String getPreviousType(int i) {
        if (i == 0) {
            return "";
        }
        return displayedEntries.get(i - 1).getType();
    }

    /**
     * The last position yields "", so the last row always closes its section.
     */
    private String getNextType(int i) {
        if (i == displayedEntries.size() - 1) {
            return "";
        }
        return displayedEntries.get(i + 1).getType();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // 执行过滤操作
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread as Android Filter does; it builds a result list and
                // never changes the contents of either stored list.
                FilterResults result = new FilterResults();// 定义结果变量
                ArrayList<MemberListItem> entries = new ArrayList<>();
                result.values = entries;
                if (allEntries == null) {
                    allEntries = displayedEntries;
                }
                // With no entries the result stays the new empty list.
                if (allEntries != null && allEntries.size() > 0) {
                    // 如果是空的
                    if ("".equals(constraint.toString())) {
                        // An empty query returns the full list object itself, restoring every row.
                        result.values = allEntries;// 赋值
                    } else {
                        // 匹配搜索条件
                        for (MemberListItem entry : allEntries) {
                            // Team entries match on the team name only; all others are cast to
                            // Member and match on name, pinyin or py, so a non-team entry must
                            // carry a Member here.
                            if (getEntryType(entry).equals("team")) {
                                Team team = (Team) entry.getShowInfo();
                                if (StringUtils.matchesKeyword(team.getName(), constraint)) {
                                    entries.add(entry);
                                }
                            } else {
                                Member member = (Member) entry.getShowInfo();
                                if (StringUtils.matchesKeyword(member.getName(), constraint)
                                        || StringUtils.matchesKeyword(member.getPinyin(), constraint)
                                        || StringUtils.matchesKeyword(member.getPy(), constraint)) {
                                    entries.add(entry);
                                }
                            }
                        }
                        result.values = entries;
                    }
                }
                return result;
            }

            // 相当于获得异步线程的消息
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; swapping the list and notifying makes getView redraw from
                // the new positions.
                displayedEntries = (ArrayList<MemberListItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private String getCurrentType(int position) {
        // Out-of-range positions give "" instead of throwing.
        return position < 0 || position > displayedEntries.size() - 1 ? "" : displayedEntries.get(position).getType();
    }

    class ViewHolder {
        @BindView(R.id.img_selected)
        ImageView selectImage;
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.img_member_flag)
        ImageView flagImage;
        @BindView(R.id.tv_member_flag)
        TextView flagText;
        @BindView(R.id.team_member_count)
        TextView member_count;
        @BindView(R.id.team_member_job_title)
        TextView job_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

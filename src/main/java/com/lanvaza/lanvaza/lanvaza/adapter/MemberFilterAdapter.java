/*
 * Backs a ListView-style member picker with a search filter. items is the list currently shown,
 * and getCount and getView read it. filteredItems is captured from items on the first filter pass
 * and kept as the full list, so each query searches that list and an empty query restores it.
 * getView draws three row styles: team, owner_admin, and any other type shown as a letter section.
 * It decides where section markers go by comparing each row's type with its neighbours'.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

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

import com.lanvaza.d.MemberRoles;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberListItem;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;

public class MemberFilterAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * publishResults swaps this list wholesale. getCount, getEntry, getItemAt and the neighbour
     * lookups all read whichever list is current.
     */
    private ArrayList<MemberListItem> items = new ArrayList<>();
    /**
     * Stays null until the first filter pass, then holds the list items had at that time. This
     * class never reassigns it afterwards.
     */
    private ArrayList<MemberListItem> filteredItems;

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MemberListItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when filtering reorders or drops rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows keep their holder in the view tag, so inflation and view lookups happen
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_member, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MemberListItem item = getItemAt(position);

        // Every branch below sets the visibility of each toggled view it uses, because a recycled
        // row may still carry the previous row's state.
        viewHolder.selectImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        if (getType(item).equals("team")) {
            viewHolder.flagImage.setVisibility(View.VISIBLE);
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.VISIBLE);
            viewHolder.job_title.setVisibility(View.GONE);
            viewHolder.flagImage.setImageResource(R.drawable.ic_people);
            viewHolder.name.setText(((Team) item.getData()).getName());

            viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            viewHolder.member_count.setText("・" + ((Team) item.getData()).getMembersCount());

            // A run of consecutive team rows shows the flag only on its first row and the divider
            // only after its last. Example with types team, team, A: row 0 shows the flag and no
            // divider, and row 1 hides the flag and shows the divider.
            if (getPreviousType(position).equals(getTypeAt(position))) {
                viewHolder.flagImage.setVisibility(View.GONE);
            }
            if (!getNextType(position).equals(getTypeAt(position))) {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }
        } else if (getType(item).equals("owner_admin")) {
            viewHolder.flagImage.setVisibility(View.VISIBLE);
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.GONE);
            viewHolder.job_title.setVisibility(View.VISIBLE);

            if (getPreviousType(position).equals(getTypeAt(position))) {
                viewHolder.flagImage.setVisibility(View.GONE);
            }
            if (!getNextType(position).equals(getTypeAt(position))) {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }

            // owner_admin rows get the star flag. The suffix after the name depends on role, with
            // administrator checked before owner.
            viewHolder.flagImage.setImageResource(R.drawable.ic_star_fullfill);
            MentionShowInfo data = item.getData();
            if (data != null && data instanceof Member) {
                Member member = (Member) data;
                if (MemberRoles.isAdministrator(member.get_roleId())) {
                    viewHolder.job_title.setText(String.format("%s%s", "・", context.getResources().getString(R.string
                            .administrator)));
                } else if (MemberRoles.isOwner(member.get_roleId())) {
                    viewHolder.job_title.setText(String.format("%s%s", "・", context.getResources().getString(R.string
                            .filter_owner)));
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
            viewHolder.job_title.setVisibility(View.GONE);
            viewHolder.member_count.setVisibility(View.GONE);
            viewHolder.flagImage.setVisibility(View.GONE);
            viewHolder.flagText.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.GONE);

            // Here the type text itself, such as a letter, is the section label. It shows only
            // where the type changes from the row above, and at position 0 the check
            // short-circuits so the label shows.
            if (position > 0 && getPreviousType(position).equals(getTypeAt(position))) {
                viewHolder.flagText.setVisibility(View.GONE);
            }

            viewHolder.flagText.setText(item.getType());
            MentionShowInfo data = item.getData();
            if (data != null && data instanceof Member) {
                Member member = (Member) data;
                viewHolder.name.setText(member.getName());
                ImageLoader2.loadAvatar(member.getAvatarUrl(), viewHolder.avatar);
            } else {
                viewHolder.name.setText("");
                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        }

        return convertView;
    }

    private MemberListItem getItemAt(int position) {
        return items.get(position);
    }

    private String getType(MemberListItem item) {
        return item.getType();
    }

    private String getPreviousType(int position) {
        // Both helpers return an empty string past either end, which differs from any non-empty
        // type, so the first and last rows count as run boundaries.
        return position == 0 ? "" : items.get(position - 1).getType();
    }

    private String getNextType(int position) {
        return position == items.size() - 1 ? "" : items.get(position + 1).getType();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs off the UI thread. Results default to an empty list, which is what an empty
                // source list yields. An empty query returns the full list itself rather than a
                // copy.
                FilterResults oReturn = new FilterResults();
                ArrayList<MemberListItem> results = new ArrayList<>();
                oReturn.values = results;
                // The first call snapshots items as the full list, so later queries never search
                // an already filtered result.
                if (filteredItems == null)
                    filteredItems = items;
                if (filteredItems != null && filteredItems.size() > 0) {
                    if ("".equals(charSequence.toString())) {
                        oReturn.values = filteredItems;
                    } else {
                        for (MemberListItem item : filteredItems) {
                            // Teams match on name only. Every other row is read as a Member and
                            // matches on name, getPinyin or getPy via StringUtils.contains.
                            if (getType(item).equals("team")) {
                                Team member = (Team) item.getData();
                                if (StringUtils.contains(member.getName(), charSequence)) {
                                    results.add(item);
                                }
                            } else {
                                Member member = (Member) item.getData();
                                if (StringUtils.contains(member.getName(), charSequence) || StringUtils.contains
                                        (member.getPinyin(), charSequence) || StringUtils.contains(member.getPy(),
                                        charSequence)) {
                                    results.add(item);
                                }
                            }
                        }
                        oReturn.values = results;
                    }
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list on the UI thread and redraws. An empty query puts
                // back the same list object held in filteredItems.
                items = (ArrayList<MemberListItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private String getTypeAt(int position) {
        // Bounds-checked: returns an empty string for any position outside the list.
        if (position >= 0 && position <= items.size() - 1)
            return items.get(position).getType();
        else
            return "";
    }

    /**
     * Holds the row's views, filled by ButterKnife.bind through
     * MemberFilterAdapter$ViewHolder_ViewBinding, and is stored as the row's tag.
     */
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

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}

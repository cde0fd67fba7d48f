/*
 * Feeds an AdapterView with rows built from RecommendItem entries, each holding a member, a
 * checked flag and a disabled flag. getCount, getItem and isEnabled all read the same items list
 * by position. getView inflates a row only when no recycled view is given and keeps its ViewHolder
 * in the view's tag. On every call it refills the avatar, name and checkbox from the item at that
 * position.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;

/**
 * Backs a list of recommended members, each row showing a checkbox. items starts empty, so the
 * list may ask for a count at any time.
 */
public class RecommendMemberAdapter extends BaseAdapter {
    private ArrayList<RecommendItem> items = new ArrayList<>();

    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a member and changes
        // when the list shifts.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public RecommendItem getItemAt(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the ArrayList.
        return items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled items report as not enabled, so the list treats those rows as not selectable.
        return !getItemAt(position).isDisabled();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means a fresh row. Otherwise the holder stored in the tag earlier is reused,
        // which saves another view lookup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_recommend, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every branch below sets all three views, because a recycled row would otherwise keep the
        // avatar, name or check state of the item it showed before.
        RecommendItem item = getItemAt(position);
        if (item != null) {
            if (item.getMember() != null) {
                ImageLoader2.load(item.getMember().getAvatarUrl(), holder.recommendAvatar);
                holder.recommendName.setText(item.getMember().getName());
            } else {
                // Without a member the row falls back to the default avatar and an empty name, but
                // the checkbox still follows the item's checked flag.
                holder.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
                holder.recommendName.setText("");
            }
            holder.recommendCheckbox.setChecked(item.isChecked());
        } else {
            holder.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
            holder.recommendName.setText("");
            holder.recommendCheckbox.setChecked(false);
        }
        return view;
    }

    /**
     * Plain value holder: it has only getters, so nothing in this adapter changes its member,
     * checked or disabled values.
     */
    public static class RecommendItem {
        private Member member;
        private boolean checked;
        private boolean disabled;

        public Member getMember() {
            return member;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.recommend_select_checkbox)
        CheckBox recommendCheckbox;
        @BindView(R.id.member_avatar)
        ImageView recommendAvatar;
        @BindView(R.id.recommend_name)
        TextView recommendName;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Backs a ListView of recommended members, each row showing an avatar, a name and a checkbox.
 * getView reuses rows through a ViewHolder kept in the view's tag and fills it from the
 * RecommendMember at that position. Rows whose member is marked disabled are reported as not
 * enabled, so the list won't let them be selected or clicked.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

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
import com.lanvaza.lanvaza.util.AvatarLoader;

import java.util.ArrayList;

public class RecommendMemberAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RecommendMember> members = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getMemberAt(position);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    public RecommendMember getMemberAt(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a member when the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getMemberAt(position).isDisabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; a recycled row hands back the
        // holder created with it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_recommend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendMember member = getMemberAt(position);
        // Every branch sets all three views, so a recycled row never keeps a previous member's
        // avatar, name or check state.
        if (member != null) {
            if (member.getMember() != null) {
                AvatarLoader.displayAvatar(member.getMember().getAvatarUrl(), holder.recommendAvatar);
                holder.recommendName.setText(member.getMember().getName());
            } else {
                holder.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
                holder.recommendName.setText("");
            }
            holder.recommendCheckbox.setChecked(member.isChecked());
        } else {
            holder.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
            holder.recommendName.setText("");
            holder.recommendCheckbox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Row model pairing a member with its checked and disabled flags; getView reads the checked
     * flag and isEnabled reads the disabled flag.
     */
    public static class RecommendMember {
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

    class ViewHolder {

        @BindView(R.id.recommend_select_checkbox) CheckBox recommendCheckbox;
        @BindView(R.id.member_avatar) ImageView recommendAvatar;
        @BindView(R.id.recommend_name) TextView recommendName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

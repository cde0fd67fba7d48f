/*
 * Lists members with an avatar, a name and a selection mark. Each member's selected flag is kept
 * in its MemberInfo rather than in the row, so the state survives view recycling. update replaces
 * the list. When the adapter is not in executor mode, tapping a row flips both the flag and the
 * mark, and getSelectedMembers later collects the flagged members in list order. In executor mode
 * no row listener is set, so this adapter never changes the flags.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberInfo;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import java.util.ArrayList;
import java.util.List;

public class MemberChooseAdapter extends BaseAdapter {

    private Context context;
    private List<MemberInfo> items;
    /**
     * Fixed at construction; true turns off tap-to-toggle in getView.
     */
    private boolean isExecutor;

    public MemberChooseAdapter(Context context, boolean isExecutor) {
        this.context = context;
        this.isExecutor = isExecutor;
        items = new ArrayList<>();
    }

    public void update(List<MemberInfo> datas) {
        items.clear();
        // Copies the references: later changes to the datas list do not reach the adapter, but the
        // MemberInfo objects are shared, so selection changes show through them.
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<Member> getSelectedMembers() {
        ArrayList<Member> list = new ArrayList<>();
        for (MemberInfo info : items) {
            // Members come out in list order; an empty or fully unselected list yields an empty
            // list, never null.
            if (info.isSelected()) {
                list.add(info.getMember());
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Member getItem(int position) {
        // Returns the Member rather than its MemberInfo, so callers of getItem do not see the
        // selection flag.
        return items.get(position).getMember();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the row's root element in XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.selected.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(items.get(position).getMember().getName());
        MainApp.IMAGE_LOADER.displayImage(items.get(position).getMember().getAvatarUrl(), holder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
        // The mark is set from the stored flag on every bind, because a reused row may still show
        // another member's state.
        if (items.get(position).isSelected()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.INVISIBLE);
        }
        if (!isExecutor) {
            // 执行者无需多选
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).isSelected()) {
                        holder.selected.setVisibility(View.INVISIBLE);
                        items.get(position).setSelected(false);
                    } else {
                        holder.selected.setVisibility(View.VISIBLE);
                        items.get(position).setSelected(true);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.is_selected)
        ImageView selected;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}

/*
 * Shows members in a BaseAdapter, each row with a name, an avatar and a selection mark, and
 * collects the ones that are marked. update replaces the rows and redraws them. getView fills
 * recycled rows and, unless the adapter is in executor mode, lets a tap toggle the row's selected
 * flag, which getSelectedMembers later reads back. Selection lives in the MemberInfo entries, not
 * in the views, so it survives row recycling.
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
import butterknife.BindView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberInfo;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import java.util.ArrayList;
import java.util.List;

public class MemberChooseAdapter1 extends BaseAdapter
{
    private List<MemberInfo> items;
    private Context context;
    /**
     * Fixed at construction; when it is true, rows get no click listener, so a tap never toggles
     * selection here.
     */
    private boolean isExecutor;

    public MemberChooseAdapter1(Context context, boolean isExecutor)
    {
        this.context = context;
        this.isExecutor = isExecutor;
        items = new ArrayList<>();
    }


    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen until update is called again.
     */
    public void update(List<MemberInfo> items)
    {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Walks the rows in display order and returns the members whose flag is set; the result is an
     * empty list when nothing is selected.
     */
    public ArrayList<Member> getSelectedMembers()
    {
        ArrayList<Member> result = new ArrayList<>();
        for(MemberInfo item : items)
        {
            if(item.isSelected())
                result.add(item.getMember());
        }
        return result;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Member getItem(int i)
    {
        return items.get(i).getMember();
    }

    @Override
    public long getItemId(final int i)
    {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        final ViewHolder holder;
        if(view==null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_member_choose, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
            holder.selected.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(items.get(i).getMember().getName());
        MainApp.IMAGE_LOADER.displayImage(items.get(i).getMember().getAvatarUrl(), holder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
        if(items.get(i).isSelected()) holder.selected.setVisibility(View.VISIBLE);
        else holder.selected.setVisibility(View.INVISIBLE);
        if(!isExecutor)
        {
            // The listener captures position i, so each getView call installs a fresh listener and
            // replaces the one a recycled row held for its earlier position.
            final ViewHolder clickHolder = holder;
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (items.get(i).isSelected())
                    {
                        clickHolder.selected.setVisibility(View.INVISIBLE);
                        items.get(i).setSelected(false);
                    } else
                    {
                        clickHolder.selected.setVisibility(View.VISIBLE);
                        items.get(i).setSelected(true);
                    }
                }
            });
        }
        return view;
    }

    static class ViewHolder
    {
        @BindView(R.id.name)TextView name;
        @BindView(R.id.avatar)ImageView avatar;
        @BindView(R.id.is_selected) ImageView selected;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * List adapter for a search box's suggestion dropdown, showing past search strings plus one
 * trailing "clear history" row. Row views are reused: a new view is inflated only when none is
 * recycled, and its child views are cached in a ViewHolder stored as the view's tag. getView picks
 * the row kind by comparing the position with the history list's size.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;

import java.util.List;

public class AutoCompleteSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * History strings in display order; any change to this list changes the row count directly.
     */
    private List<String> hislist;

    public AutoCompleteSearchAdapter(Context context, List<String> hislist) {
        this.context = context;
        this.hislist = hislist;
    }

    // One extra row at the end for the "clear history" entry
    @Override
    public int getCount() {
        return hislist.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, history rows and the clear row alike, so callers must go by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auto_search, null);
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);
            viewHolder.clearIv = (ImageView) convertView.findViewById(R.id.clear);
            viewHolder.historyTv = (TextView) convertView.findViewById(R.id.history_search_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position one past the last history entry is the clear row. For example, with 3
        // entries getCount gives 4, positions 0 to 2 show history and position 3 shows "clear
        // history".
        if (position == hislist.size()) {
            viewHolder.typeImage.setImageResource(R.drawable.ic_search_eraser);
            viewHolder.historyTv.setText(context.getResources().getString(R.string.clear_history));
            // The icon, text and color are set in both branches, because a recycled view may still
            // carry the other row kind's look.
            viewHolder.historyTv.setTextColor(context.getResources().getColor(R.color.inbox_blue));
        } else {
            viewHolder.typeImage.setImageResource(R.drawable.ic_history_search);
            viewHolder.historyTv.setText(hislist.get(position));
            viewHolder.historyTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that reused rows skip the findViewById calls.
     */
    public static class ViewHolder {
        private ImageView clearIv;
        private ImageView typeImage;
        private TextView historyTv;
    }
}

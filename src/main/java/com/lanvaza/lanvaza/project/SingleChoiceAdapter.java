/*
 * Backs a single-choice list of text items in which the row at one stored position, given at
 * construction or through setSelectedPosition, shows a check icon. Rows are reused through a
 * holder kept in each view's tag.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<CharSequence> items;
    private int selectedPosition;

    public SingleChoiceAdapter(Context context, List<CharSequence> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the position; rows show it the next time getView runs for them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public CharSequence getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ChoiceViewHolder viewHolder;
        // A new row is inflated with its holder stored in the tag, and a recycled row takes its
        // holder back from that tag.
        if (convertView == null) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_single_choice, parent, false);
            viewHolder = new ChoiceViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ChoiceViewHolder) convertView.getTag();
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // If selectedPosition matches no index, for example -1, no row shows the check.
        if (selectedPosition == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.title.setText(items.get(position));
        return itemView;
    }

    static class ChoiceViewHolder {
        TextView title;
        ImageView checkIcon;

        public ChoiceViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.item_chat_choice_title);
            checkIcon = (ImageView) itemView.findViewById(R.id.item_chat_choice_icon);
        }
    }
}

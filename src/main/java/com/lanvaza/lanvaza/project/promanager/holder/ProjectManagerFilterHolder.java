/*
 * Shows a custom field item as a sort entry: its label, an up or down order icon, and an optional
 * indicator drawn at the end of the label. bind reads the order from the item's isVisible flag and
 * the indicator from isRequired. A tap redraws the order icon and forwards the position and item
 * to the OnAutoHolderListener.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.CustomFieldItem;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

public class ProjectManagerFilterHolder extends AutoHolder<CustomFieldItem> {
    TextView titleView;
    ImageView iconView;
    FrameLayout rootView;
    Drawable indicatorIcon;

    // data
    private CustomFieldItem filter;
    private int position;
    /**
     * Set in bind from filter.isVisible(). True selects the first of the two order icons.
     */
    private boolean ascending;

    public ProjectManagerFilterHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        indicatorIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_project_manager_filter_holder_541);

        titleView = itemView.findViewById(R.id.title_tv);
        iconView = itemView.findViewById(R.id.icon_iv);
        rootView = itemView.findViewById(R.id.root_fl);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });
    }

    @Override
    public void bind(int pos, CustomFieldItem item) {
        this.position = pos;
        this.filter = item;

        titleView.setText(filter.getLabel());

        // 排序的图标
        boolean visible = filter.isRequired();
        ascending = filter.isVisible();
        iconView.setImageResource(ascending ? R.drawable.ic_work_list_fragment_241 : R.drawable.ic_work_list_fragment_23a);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first. Without this, the indicator would not appear.
        indicatorIcon.setBounds(0, 0, indicatorIcon.getMinimumWidth(), indicatorIcon.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, visible ? indicatorIcon : null, null);
    }

    public void toggleSort() {
        // Uses the ascending flag as read in the last bind, then reports the row when a listener
        // is set.
        iconView.setImageResource(ascending ? R.drawable.ic_work_list_fragment_241 : R.drawable.ic_work_list_fragment_23a);
        OnAutoHolderListener listener = getOnAutoHolderListener();
        if (listener != null) {
            listener.onItemSelected(position, filter);
        }
    }
}

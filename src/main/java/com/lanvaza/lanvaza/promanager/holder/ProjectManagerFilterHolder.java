/*
 * Header row for a filter group. bindItem shows the group's title, an up or down arrow from its
 * expanded flag, and a blue select icon at the end of the title only when the group is selected. A
 * tap sets the arrow from the expanded flag cached at bind time, then passes the position and
 * group to the item click listener from the base class. The expanded and selected flags are only
 * read here.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.adapter.ThirdAccountPresenter;
import recycler.adapter.FilterItemClickListener;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterGroup;

import java.util.Map;

public class ProjectManagerFilterHolder extends ThirdAccountPresenter<FilterGroup> {
    @BindView(R.id.root_fl) FrameLayout rootFl;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.icon_iv) ImageView iconIv;

    @BindDrawable(R.drawable.icon_filter_select_blue) Drawable selectIcon;

    private int position;
    private FilterGroup item;
    /**
     * Copy of the group's expanded flag taken at bind time; it is not refreshed until the next
     * bind.
     */
    private boolean expanded;

    public ProjectManagerFilterHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(int position, FilterGroup item) {
        this.position = position;
        this.item = item;

        titleTv.setText(this.item.getTitle());
        boolean selected = this.item.isSelected();
        expanded = this.item.isExpanded();

        iconIv.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // drawable's minimum size first.
        selectIcon.setBounds(0, 0, selectIcon.getMinimumWidth(), selectIcon.getMinimumHeight());
        // Passing null for the end slot removes an icon left over from a previous item when this
        // holder is reused.
        titleTv.setCompoundDrawables(null, null, selected ? selectIcon : null, null);
    }

    @OnClick(R.id.root_fl)
    public void selectList() {
        // Uses the flag cached in bindItem, so the arrow reflects the group's state at bind time.
        iconIv.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        FilterItemClickListener listener = getItemClickListener();
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}

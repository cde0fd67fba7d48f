/*
 * Row holder for one sort option. bindItem shows the title and shows the icon only for the
 * selected option. A tap passes the cached position and item to the item click listener from the
 * base class. The holder reads the selected flag but never changes it.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.adapter.ThirdAccountPresenter;
import recycler.adapter.FilterItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterItem;

import java.util.Map;

public class ProjectManagerFilterSortHolder extends ThirdAccountPresenter<FilterItem>{
    @BindView(R.id.root_fl) FrameLayout rootFl;
    @BindView(R.id.icon_iv) ImageView iconIv;
    @BindView(R.id.title_tv) TextView titleTv;

    private int position;
    private FilterItem item;

    public ProjectManagerFilterSortHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(int position, FilterItem item) {
        this.position = position;
        this.item = item;

        this.titleTv.setText(this.item.getTitle());
        // Visibility is set on every bind because a reused holder may still show the previous
        // item's state.
        this.iconIv.setVisibility(this.item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.root_fl)
    public void clickItem() {
        // If the listener is null, the tap does nothing.
        FilterItemClickListener listener = getItemClickListener();
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}

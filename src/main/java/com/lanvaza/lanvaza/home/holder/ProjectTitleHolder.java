/*
 * Row holder for a section title in the project list; it binds its TextView through ButterKnife,
 * and on every bind it sets the text and the row's vertical padding.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import app.util.DensityUtil;

import java.util.Map;

public class ProjectTitleHolder extends AutoHolder<String> {

    @BindView(R.id.item_projectlist_orgName)
    protected TextView titleTv;

    public ProjectTitleHolder(View itemView, Map<String, Object> ctx) {
        super(itemView, ctx);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, String title) {
        // Padding is set in both branches because recycled holders move between positions:
        // position 0 gets no top gap, and every other title gets 8dp above and below.
        if (position == 0) {
            itemView.setPadding(0, 0, 0,
                    DensityUtil.dpToPx(itemView.getContext(), 8F));
        } else {
            itemView.setPadding(0, DensityUtil.dpToPx(itemView.getContext(), 8F), 0,
                    DensityUtil.dpToPx(itemView.getContext(), 8F));
        }
        titleTv.setText(title);
    }
}

/*
 * Row holder that shows a MemberSearchState's title in title_tv and has no click handling.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberSearchState;

import java.util.Map;

public class ReportDetailTitleHolder extends AutoHolder<MemberSearchState> {

    @BindView(R.id.title_tv)
    TextView titleTv;

    private MemberSearchState item;

    public ReportDetailTitleHolder(View itemView,
                                   Map<String, Object> config) {
        super(itemView, config);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, MemberSearchState data) {
        // Keeps the item and writes its title; a null title leaves the TextView empty.
        item = data;
        titleTv.setText(item.getTitle());
    }

}

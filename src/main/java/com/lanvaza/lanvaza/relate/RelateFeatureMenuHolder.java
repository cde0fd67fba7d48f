/*
 * Renders one sub-menu row. The title is greyed out and does not deliver clicks while the menu is
 * disabled. Tapping an enabled title opens an item list for that menu, passing along the feature
 * and consumer ids supplied through the params map.
 */
package com.lanvaza.lanvaza.relate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.lanvaza.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.Map;

public class RelateFeatureMenuHolder extends AutoHolder<RelateFeatureMenu> {

    @BindView(R.id.tv_title) TextView titleTv;
    private RelateFeatureMenu menu;
    private String featureId;
    private String consumerId;

    public RelateFeatureMenuHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
        featureId = (String) params.get("relateFeatureId");
        consumerId = (String) params.get("relateFeatureConsumerId");
    }

    @Override
    public void bind(int position, RelateFeatureMenu data) {
        // The menu is kept so the click opens the one this row currently shows, even after the
        // holder is reused for another row.
        menu = data;
        titleTv.setText(data.title);
        titleTv.setEnabled(data.enabled);
    }

    @OnClick(R.id.tv_title)
    void onClickItem() {
        // The list is started from the hosting activity so that activity's onActivityResult
        // receives the code 2 result; if no activity is found, the click does nothing.
        Activity activity = ContextUtils.getActivity(itemView);
        if (activity != null) {
            RelateFeatureItemListActivity.start(activity, featureId, consumerId, menu);
        }
    }
}

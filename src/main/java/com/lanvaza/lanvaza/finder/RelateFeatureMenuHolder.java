package com.lanvaza.lanvaza.finder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.lanvaza.model.Feature;
import com.lanvaza.model.RelateFeatureMenu;

import java.util.Map;

import butterknife.ButterKnife;
import zhan.auto_adapter.AutoHolder;

/**
 * One menu row of a related feature. The feature comes from the adapter params under
 * "relateFeature"; a tap opens the menu's items for it (request 2, forwarded by
 * RelateFeatureMenuListActivity). Fields and the click are bound by
 * RelateFeatureMenuHolder_ViewBinding.
 */
public class RelateFeatureMenuHolder extends AutoHolder<RelateFeatureMenu> {
    TextView titleTv;
    private final Feature feature;
    private RelateFeatureMenu menu;

    public RelateFeatureMenuHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
        feature = (Feature) params.get("relateFeature");
    }

    @Override
    public void bind(int position, RelateFeatureMenu data) {
        menu = data;
        titleTv.setText(data.title);
        // A disabled row does not take the tap.
        titleTv.setEnabled(data.enabled);
    }

    void onClickItem() {
        Activity activity = ContextUtils.getActivity(itemView);
        if (activity != null && menu != null) {
            RelateFeatureItemListActivity.start(activity, feature, menu);
        }
    }
}

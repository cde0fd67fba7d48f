package com.lanvaza.lanvaza.report.holder;

import android.view.View;

import adapter.holder.BaseViewHolder;

import java.util.Map;

/**
 * Footer row with nothing to bind; its view is always made visible.
 */
public class LoadMoreHolder extends BaseViewHolder<String> {

    public LoadMoreHolder(View itemView, Map<String, Object> config) {
        super(itemView, config);
        itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBind(int position, String data) {

    }
}

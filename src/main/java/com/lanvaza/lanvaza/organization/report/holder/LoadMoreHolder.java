/*
 * Holder for a load-more row. The constructor forces the row visible, and bind does nothing, so
 * the String item is never read.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

public class LoadMoreHolder extends AutoHolder<String> {
    public LoadMoreHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(int i, String str) {

    }
}

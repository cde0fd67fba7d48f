/*
 * Row holder with no data binding: it makes its view visible when created and ignores the bound
 * String, so the row shows only what its layout contains.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;

import zhan.auto_adapter.AutoHolder;

import java.util.Map;

public class LoadMoreHolder extends AutoHolder<String> {

    public LoadMoreHolder(View itemView, Map<String, Object> config) {
        super(itemView, config);
        itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(int position, String data) {

    }
}

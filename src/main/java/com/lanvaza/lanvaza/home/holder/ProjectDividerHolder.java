/*
 * Holds a divider row for the auto adapter; bind ignores its tag and item, since the row shows no
 * data.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;

import zhan.auto_adapter.AutoHolder;

import java.util.Map;

public class ProjectDividerHolder extends AutoHolder {
    public ProjectDividerHolder(View itemView, Map tags) {
        super(itemView, tags);
    }

    @Override
    public void bind(int tag, Object item) {
        // Do nothing.
    }
}

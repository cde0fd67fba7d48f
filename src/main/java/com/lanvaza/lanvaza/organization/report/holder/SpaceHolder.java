/*
 * Holder that binds nothing. Only its layout affects what is shown, and the String item is
 * ignored.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

public class SpaceHolder extends AutoHolder<String> {
    public SpaceHolder(View view, Map<String, Object> map) {
        super(view, map);
    }

    @Override
    public void bind(int i, String str) {

    }
}

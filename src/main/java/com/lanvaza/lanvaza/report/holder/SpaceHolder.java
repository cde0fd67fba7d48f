/*
 * Fills a list slot with its item view unchanged, and ignores the String data it is given.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;

import base.adapter.ThirdAccountPresenter;

import java.util.Map;

/**
 * 这就是一个空的View,不用绑定
 */

public class SpaceHolder extends ThirdAccountPresenter<String> {
    public SpaceHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
    }

    @Override
    public void bind(int position, String data) {

    }
}

/*
 * Progress hooks shared by every view that extends it: a dialog whose text comes from a string
 * resource, and a bar.
 */
package com.lanvaza.lanvaza.view;

public interface BaseView {
    void showProgressDialog(int resId);

    void dismissProgressDialog();

    void showProgressBar();

    void dismissProgressBar();
}

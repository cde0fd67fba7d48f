package com.lanvaza.util.widget.view;

import com.lanvaza.lanvaza.view.BaseView;

/**
 * A screen that shows progress (bar or dialog) and errors while its presenter works.
 */
public interface LoadingView extends BaseView {

    void showErrorMessage(Throwable throwable);
}

/*
 * State that a page-numbered list screen reads: the callback view, plus loading and isEnd, which
 * block load-more. Subclasses fetch in loadData(isRefresh, page).
 */
package com.lanvaza.lanvaza.common.base;

import com.lanvaza.lanvaza.common.BasePresenter;

import callback.ListCallback;

/**
 * 抽象的列表页面Presenter.
 */
public abstract class BaseListPresenter<V extends ListCallback> extends BasePresenter {

    protected V view;

    protected boolean loading;
    protected boolean isEnd;

    public BaseListPresenter(V view) {
        this.view = view;
    }

    public abstract void loadData(final boolean isRefresh, int page);
}

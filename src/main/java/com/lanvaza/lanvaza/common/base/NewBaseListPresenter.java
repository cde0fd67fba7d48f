/*
 * State that a keyword-paged list screen reads and writes: the callback view, loading and isEnd to
 * block load-more, and keyword, which screens reset on refresh and pass to loadData.
 */
package com.lanvaza.lanvaza.common.base;

import com.lanvaza.lanvaza.common.BasePresenter;

import callback.ListCallback;

/**
 * 抽象的列表页面Presenter.
 */
public abstract class NewBaseListPresenter<V extends ListCallback> extends BasePresenter {

    protected V view;

    protected boolean loading;
    public boolean isEnd;

    protected String keyword = "";

    public NewBaseListPresenter(V view) {
        this.view = view;
    }

    public abstract void loadData(final boolean isRefresh, String keyword);
}

/*
 * Base fragment for ViewPager tabs that defers loading until a page is shown. setUserVisibleHint
 * calls onFirstVisible the first time the page becomes visible after onActivityCreated, and
 * onVisible on each later showing.
 */
package com.lanvaza.lanvaza.common;

import android.os.Bundle;
import android.view.View;

import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 多页面Tabs使用的基类fragment
 * 该基类处理fragment在ViewPager中的懒加载类型
 */

public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isCreated;
    private boolean hasLoaded;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are ignored, so a page that is already
        // visible at creation gets no callback from here.
        if (isCreated && isVisibleToUser) {
            if (!hasLoaded) {
                hasLoaded = true;
                onFirstVisible();
            } else {
                onVisible();
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * 可见后第一次加载调用该方法
     */
    public abstract void onFirstVisible();

    /**
     * 可见时调用该方法
     */
    public abstract void onVisible();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}

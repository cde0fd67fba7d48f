/*
 * Fragment that turns visibility hints into one lazyLoad call on the first visible hint and an
 * onReVisible call on each later one, acting only after onActivityCreated.
 */
package com.lanvaza.lanvaza.common;

import android.os.Bundle;
import android.view.View;

import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实现懒加载模式
 * <p>
 * 重写 2 个方法即可：
 * 1. lazyLoad(); 只在第一次可见时调用
 * 2. onReVisible(); 之后每次可见时调用
 */
public abstract class LazyLoadFragment extends BaseCommonFragment {
    private boolean loaded;
    private boolean viewCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are ignored and not replayed.
        if (viewCreated && isVisibleToUser) {
            if (!loaded) {
                // Set before lazyLoad, so a visible hint raised during it goes to onReVisible.
                loaded = true;
                lazyLoad();
            } else {
                onReVisible();
            }
        }
    }

    public abstract void lazyLoad();

    public abstract void onReVisible();

    public Map<Integer, View> findViewByIdCache = new LinkedHashMap<>();

    public void _$_clearFindViewByIdCache() {
        findViewByIdCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy. loaded and viewCreated are not reset, so
        // a recreated view gets onReVisible.
        _$_clearFindViewByIdCache();
    }
}

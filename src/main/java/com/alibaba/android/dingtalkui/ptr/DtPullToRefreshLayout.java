/*
 * A PtrFrameLayout subclass that applies default pull behaviour at construction through an
 * overridable configure method. HeaderTextContent holds only a package-private state enum.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <h3>功能描述</h3>
 * 下拉刷新组件代码封装
 * <h3>解决了什么问题</h3>
 * <p>支持下拉刷新基本逻辑</p>
 **/
public class DtPullToRefreshLayout extends PtrFrameLayout {

    public DtPullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure();
    }

    protected void configure() {
        //Default configuration
        setResistance(1.7f);
        // A refresh triggers once the header is pulled to 1.2 times its height.
        setRatioOfHeaderHeightToRefresh(1.2f);
        // No minimum loading time, so refreshComplete closes the header without waiting.
        setLoadingMinTime(0);
        setDurationToClose(500);
        setDurationToCloseHeader(500);
        // The header stays visible while the refresh runs instead of closing right after release.
        setKeepHeaderWhenRefresh(true);
    }

    /**
     * Wraps refreshComplete in a Runnable, so it can be posted to a handler.
     */
    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    public static class HeaderTextContent {

        enum State {
            PULL,
            RELEASE,
            LOADING,
            COMPLETE
        }
    }
}

package com.taobao.application.common;

import android.app.Activity;

/**
 * Hears about page starts and ends, scrolling and the cost of each frame.
 */
public interface ScrollListener {

    void onScrollEnd();

    void onPageStart(Activity activity, String pageName);

    void onPageEnd(Activity activity);

    void onFrame(long frameCostInNano);
}

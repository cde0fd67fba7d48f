/*
 * Registry of skin views in a list guarded by its own monitor, so add and remove can be called
 * from any thread.
 */
package com.alibaba.android.dingtalkui.skin;

import java.util.ArrayList;

class DtSkinViews {

    private final ArrayList<SkinView> views;

    DtSkinViews() {
        views = new ArrayList<>(16);
    }

    void addView(SkinView view) {
        if (view == null) {
            return;
        }
        synchronized (views) {
            // contains uses equals, so each view is stored at most once, at the cost of a linear
            // scan per add.
            if (!views.contains(view)) {
                views.add(view);
            }
        }
    }

    void removeView(SkinView view) {
        if (view == null) {
            return;
        }
        synchronized (views) {
            views.remove(view);
        }
    }

}

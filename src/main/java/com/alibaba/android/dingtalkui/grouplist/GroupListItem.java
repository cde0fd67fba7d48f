/*
 * Contract for DtGroupListView children: exposes begin/end divider views and visibility, and
 * accepts listeners reporting divider margin changes.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.view.View;

public interface GroupListItem {
    interface MarginListener {
        void onMarginChanged(float margin);
    }

    View getBeginDivider();

    View getEndDivider();

    int getItemVisibility();

    void setBeginMarginListener(MarginListener listener);

    void setEndMarginListener(MarginListener listener);
}

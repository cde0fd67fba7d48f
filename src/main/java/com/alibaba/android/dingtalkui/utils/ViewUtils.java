/*
 * Setters that do nothing when the view is null; setVisibility also skips the call when the view
 * already has the requested visibility.
 */
package com.alibaba.android.dingtalkui.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Null-safe view setters.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

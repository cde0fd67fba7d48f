/*
 * Converts sizes to pixels and shows the soft keyboard. toPixels and getColorValue resolve
 * resources through ContextUtils, so they use its application context, while dp2px and
 * showSoftInput use the context passed in.
 */
package com.alibaba.android.dingtalkui.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Sizes in pixels, and the soft keyboard.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * The scaled value is rounded to the nearest pixel: 1.5dp at density 2.0 gives 3.0, so 3, and
     * at density 1.5 it gives 2.25, so 2.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** A dimension resource in pixels. */
    public static int toPixels(int dimenRes) {
        return ContextUtils.getDimensionPixelSize(dimenRes);
    }

    /** A colour resource as a colour value. */
    public static int getColorValue(int colorRes) {
        return ContextUtils.getColor(colorRes);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

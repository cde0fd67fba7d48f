package com.ifttt.sparklemotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the Sparkle Motion ViewPager animator's layout (com.ifttt:sparklemotion, not served
 * by any registry): a FrameLayout that wraps one ViewPager child. The cross-page decor animations
 * of the library are not rebuilt; the views beside the pager stay where the layout puts them.
 */
public class SparkleViewPagerLayout extends FrameLayout {
    private ViewPager viewPager;

    public SparkleViewPagerLayout(Context context) {
        this(context, null);
    }

    public SparkleViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                break;
            }
        }
    }

    /** The wrapped ViewPager, or null when the layout holds none. */
    public ViewPager getViewPager() {
        return viewPager;
    }
}

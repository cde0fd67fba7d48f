/*
 * Stand-in for the emoji library com.sqk:emojirelease (served only from JitPack, not reachable
 * here), written from the app's calls: a row of page dots under a paged panel; the current page's
 * dot is dark, the others light.
 */
package com.sqk.emojirelease;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class EmojiIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF808080;
    private static final int COLOR_NORMAL = 0xFFD8D8D8;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one dot per page, the first one current. */
    public void initIndicator(int count) {
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setBackground(dotDrawable(i == 0));
            addView(dot, params);
        }
    }

    /** Moves the current dot from page start to page next. */
    public void playByStartPointToNext(int start, int next) {
        if (start >= 0 && start < getChildCount()) {
            getChildAt(start).setBackground(dotDrawable(false));
        }
        if (next >= 0 && next < getChildCount()) {
            getChildAt(next).setBackground(dotDrawable(true));
        }
    }

    private static GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return d;
    }
}

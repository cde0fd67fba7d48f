/*
 * CardView that turns off compatibility padding and corner-overlap prevention on every instance,
 * whichever constructor creates it.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/***************************************
 * 不使用兼容内边距、不防止圆角重叠的 CardView
 ***************************************/

public class DtCardView extends CardView {

    public DtCardView(Context context) {
        super(context);
        initCardView();
    }

    /**
     * Runs after super in every constructor, so these settings replace whatever the CardView
     * constructor read from the attributes.
     */
    private void initCardView() {
        setUseCompatPadding(false);
        setPreventCornerOverlap(false);
    }

    public DtCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCardView();
    }

    public DtCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCardView();
    }
}

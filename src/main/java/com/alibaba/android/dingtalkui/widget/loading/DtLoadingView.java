/*
 * An indeterminate ProgressBar whose colour and size are set from code: setColor tints the
 * indeterminate drawable, and setSize writes one value into both width and height.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * The spinning circle of a loading button, in one colour and size.
 */
public class DtLoadingView extends ProgressBar {

    public DtLoadingView(Context context) {
        this(context, null);
    }

    public DtLoadingView(Context context, @Nullable AttributeSet attrs) {
        // When no style attribute is given, the small progress bar style is used. Both shorter
        // constructors end in the three-argument one, which turns indeterminate mode on.
        this(context, attrs, android.R.attr.progressBarStyleSmall);
    }

    public DtLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** Width and height in pixels. */
    public void setSize(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view that is not yet attached can have no params, so new ones are made and the size is
        // kept for when the view is added.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        setLayoutParams(params);
    }
}

/*
 * Shows a chevron icon that points down or right, built as an IconDrawable in one color. Each
 * constructor sets direction 0, and each setArrowDirection call stores the value and replaces the
 * image with a newly built drawable.
 */
package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;

import icon.IconDrawable;

public class DtArrowView extends AbstractImageView {

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this color is ready when applyDefaultDirection builds the first drawable.
     */
    private final int iconBackgroundColor = getResources().getColor(R.color.ui_common_level1_plus_icon_bg_color);
    private int arrowDirection = 0;
    /**
     * No shown code assigns this again, so both chevrons use the level-1 icon background color.
     */
    private int arrowColor = iconBackgroundColor;

    public DtArrowView(Context context) {
        super(context);
        applyDefaultDirection();
    }

    public DtArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultDirection();
    }

    public DtArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultDirection();
    }

    private void applyDefaultDirection() {
        setArrowDirection(0);
    }

    // 1 shows the right arrow, anything else the down arrow
    private void updateArrowDrawable() {
        switch (arrowDirection) {
        case 1:
            setImageDrawable(getRightArrowDrawable());
            break;
        case 0:
        default:
            setImageDrawable(getDownArrowDrawable());
            break;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public Drawable getDownArrowDrawable() {
        Resources resources = getResources();
        // Each call builds a new drawable, so callers never share an instance.
        return new IconDrawable(resources.getString(R.string.ChevronDown), arrowColor);
    }

    @SuppressWarnings("WeakerAccess")
    public Drawable getRightArrowDrawable() {
        Resources resources = getResources();
        return new IconDrawable(resources.getString(R.string.ChevronRight), arrowColor);
    }

    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        updateArrowDrawable();
    }
}

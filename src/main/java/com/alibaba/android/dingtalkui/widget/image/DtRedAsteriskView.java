package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;

import icon.IconDrawable;

public class DtRedAsteriskView extends AbstractImageView {

    public DtRedAsteriskView(Context context) {
        super(context);
        setupAsteriskIcon();
    }

    public DtRedAsteriskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAsteriskIcon();
    }

    public DtRedAsteriskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAsteriskIcon();
    }

    /**
     * Runs after super, so it replaces any image set during construction.
     */
    private void setupAsteriskIcon() {
        Resources resources = getResources();
        IconDrawable iconDrawable = new IconDrawable(resources.getString(R.string.StarFill),
                resources.getColor(R.color.ui_common_alert_bg_color));
        setImageDrawable(iconDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, then its result is overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The icon drawable has no intrinsic size, so a wrap_content side takes the must-fill
        // indicator size, limited by an AT_MOST spec.
        int size = getResources().getDimensionPixelSize(R.dimen.ui_common_image_must_fill_indicator_height_width);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);

        // Forces a square from the larger size: 24x16 becomes 24x24.
        // The result can exceed the smaller spec, and two zero sizes give 0x0.
        int forceSize = Math.max(width, height);

        setMeasuredDimension(forceSize, forceSize);
    }

}

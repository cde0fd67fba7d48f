/*
 * Shows a row of three image indicators and draws the one at the current index with the "now"
 * drawable and the rest with the "next" drawable.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvaza.lanvaza.R;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {
    private int currentIndex = 0;
    /**
     * The fixed count sets both how many indicators are built and the valid index range, 0 to 2.
     */
    private int count = 3;
    private List<ImageView> indicators = new ArrayList<>();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The weight sum equals count and each child has weight 1, so the indicators share the
        // width equally.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.leftMargin = DensityUtil.dpToPx(context, 7.5f);
            addView(imageView, params);

            indicators.add(imageView);
        }
        updateIndicators();
    }

    public void setCurrentIndex(int index) {
        // Any index outside 0 to count - 1 throws and leaves the current highlight unchanged.
        if (index >= count || index < 0) {
            throw new IllegalArgumentException("This position does not exit.");
        }
        currentIndex = index;
        updateIndicators();
    }

    /**
     * Rewrites every indicator, so only one is highlighted after each call.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.size(); i++) {
            ImageView indicator = indicators.get(i);
            if (i == currentIndex) {
                indicator.setImageResource(R.drawable.sprint_now);
            } else {
                indicator.setImageResource(R.drawable.sprint_next);
            }
        }
    }
}

/*
 * Page transformer in which a page left of center slides normally at full size. A page to the
 * right is held in place by a counter-translation and grows from 75% to full size as it fades in.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleFadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);
            // For example, position 0.5 gives alpha 0.5, scale 0.875 and a shift of half the page
            // width to the left.
            float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}

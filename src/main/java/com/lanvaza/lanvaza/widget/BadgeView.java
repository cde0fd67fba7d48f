/*
 * A text view styled as a small badge: a filled rounded or circular background with a white
 * stroke, shown and hidden with an optional 200 ms fade. The background drawable is built lazily
 * on the first show from textLength, circleRadius, strokeWidth and badgeBackgroundColor. It is
 * rebuilt whenever the color is set. textLength, circle radius and stroke width are read only when
 * the drawable is built, so they take effect only if set before the first show or before
 * setBadgeBackgroundColor. isShown reports the shown flag rather than the real view visibility.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeView extends AppCompatTextView {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#E62412");
    private float strokeWidth;

    private Context context;
    /**
     * The view passed to the five-argument constructor, stored with its alignment and exposed
     * through getTarget. The shorter constructors pass null and 0.
     */
    private View target;

    private int badgeAlignment;
    private int badgeBackgroundColor;
    private int badgePosition;
    private int horizontalBadgeMargin;
    private int verticalBadgeMargin;
    private GradientDrawable background;
    private boolean shown;

    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * Character count supplied through setTextLength. A value of 1 picks the round shape, and any
     * other value, including the initial 0, picks the rounded rectangle.
     */
    private int textLength = 0;
    /**
     * Passed straight to GradientDrawable.setSize for the one-character shape, so it is in pixels
     * and not converted from dp.
     */
    private int circleRadius;

    public BadgeView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr, View target, int alignment) {
        super(context, attrs, defStyleAttr);
        init(context, target, alignment);
    }

    /**
     * Converts dp to pixels and truncates to int. At density 2, 5 dp gives 10 px and 1.5 dp gives
     * 3 px.
     */
    private int dipToPx(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Visibility becomes GONE before any fade starts, and shown is cleared whether or not the hide
     * is animated.
     */
    private void applyHide(boolean animated, Animation anim) {
        setVisibility(View.GONE);
        if (animated) {
            startAnimation(anim);
        }
        shown = false;
    }

    private void init(Context context, View view, int alignment) {
        this.context = context;
        target = view;
        badgeAlignment = alignment;
        badgePosition = 2;
        // Margins default to 5 dp on both axes. Padding is 5 dp left and right with none at top or
        // bottom.
        horizontalBadgeMargin = dipToPx(5);
        verticalBadgeMargin = horizontalBadgeMargin;
        badgeBackgroundColor = DEFAULT_BACKGROUND_COLOR;
        circleRadius = 12;
        strokeWidth = 1.5f;
        setTypeface(Typeface.DEFAULT);
        int paddingPixels = dipToPx(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);
        // Both fades run 200 ms. Show goes from transparent to opaque while slowing down, and hide
        // goes from opaque to transparent while speeding up.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);
        shown = false;
    }

    private GradientDrawable getDefaultBackground() {
        GradientDrawable shape = new GradientDrawable();
        float[] cornerRadius;
        // A length of 1 sizes the shape circleRadius by circleRadius with 90 dp corners, which
        // exceed the badge size, so the ends are fully round. Any other length gets 8 dp corners.
        if (textLength == 1) {
            shape.setSize(circleRadius, circleRadius);
            int r = dipToPx(90);
            cornerRadius = new float[]{r, r, r, r, r, r, r, r};
        } else {
            int r = dipToPx(8);
            cornerRadius = new float[]{r, r, r, r, r, r, r, r};
        }
        int color = badgeBackgroundColor;
        shape.setColor(color);
        // mutate() confines the following radius and stroke changes to this drawable's own state.
        shape.mutate();
        shape.setCornerRadii(cornerRadius);
        // The default stroke of 1.5 dp is converted to pixels here, for example 3 px at density 2.
        shape.setStroke(dipToPx(strokeWidth), Color.WHITE);
        return shape;
    }

    private void applyShow(boolean animated, Animation anim) {
        // Reuses the cached drawable, so only the first show or a color change builds a new one.
        // Later changes to textLength, radius or stroke appear only after setBadgeBackgroundColor
        // rebuilds it.
        if (background == null) {
            background = getDefaultBackground();
        }
        setBackgroundDrawable(background);
        if (animated) {
            startAnimation(anim);
        }
        // The view becomes visible after the fade starts, and shown is set to true.
        setVisibility(View.VISIBLE);
        shown = true;
    }

    public void hide() {
        applyHide(false, null);
    }

    public void hideAnimated(boolean animated) {
        applyHide(animated, hideAnimation);
    }

    public void show() {
        applyShow(false, null);
    }

    public void showAnimated(boolean animated) {
        applyShow(animated, showAnimation);
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalBadgeMargin;
    }

    public View getTarget() {
        return target;
    }

    public int getVerticalBadgeMargin() {
        return verticalBadgeMargin;
    }

    /**
     * Overrides View.isShown to report only the flag set by the show and hide methods, without
     * checking the visibility of ancestors.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Rebuilds the background at once with the new color and the current shape settings. The view
     * displays it only on the next show or showAnimated call.
     */
    public void setBadgeBackgroundColor(int badgeBackgroundColor) {
        this.badgeBackgroundColor = badgeBackgroundColor;
        background = getDefaultBackground();
    }

    public void setBadgeMargin(int badgeMargin) {
        horizontalBadgeMargin = badgeMargin;
        verticalBadgeMargin = badgeMargin;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalBadgeMargin = horizontal;
        verticalBadgeMargin = vertical;
    }

    public void setBadgePosition(int layoutPosition) {
        badgePosition = layoutPosition;
    }

    /**
     * Takes effect only when the background is next built.
     */
    public void setCirCleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setStrokWidth(float strokWidth) {
        this.strokeWidth = strokWidth;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }
}

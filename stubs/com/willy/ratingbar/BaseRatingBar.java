/*
 * Stand-in for the star rating bar library (com.willy.ratingbar, SimpleRatingBar), which no
 * registry reachable here serves: a row of stars, the first `rating` of them filled; a tap on a
 * star sets the rating to it, and a tap on the current rating clears it when clearing is enabled.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    private static final int FILLED_COLOR = Color.parseColor("#FFB300");
    private static final int EMPTY_COLOR = Color.parseColor("#BDBDBD");

    private int numStars = 5;
    private float rating;
    private int starPadding;
    private boolean clearRatingEnabled = true;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 1; i <= numStars; i++) {
            final int value = i;
            TextView star = new TextView(getContext());
            star.setTextSize(18);
            star.setPadding(starPadding, 0, starPadding, 0);
            star.setOnClickListener(v -> onStarClicked(value));
            addView(star);
        }
        updateStars();
    }

    private void onStarClicked(int value) {
        if (clearRatingEnabled && value == rating) {
            setRating(0);
        } else {
            setRating(value);
        }
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                // Stars are filled by the rating rounded to a whole number and drawn as text
                // characters in fixed colours, unlike the library, which draws star drawables and
                // can fill part of a star.
                boolean filled = i < Math.round(rating);
                ((TextView) child).setText(filled ? "★" : "☆");
                ((TextView) child).setTextColor(filled ? FILLED_COLOR : EMPTY_COLOR);
            }
        }
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        this.numStars = numStars;
        if (rating > numStars) {
            rating = numStars;
        }
        buildStars();
    }

    /** Kept between 0 and the number of stars. */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numStars, rating));
        updateStars();
    }

    public float getRating() {
        return rating;
    }

    public void setStarPadding(int starPadding) {
        this.starPadding = Math.max(0, starPadding);
        buildStars();
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

}

package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The endless pager of the calendar picker. Its height is set in pixels and holds six rows of day
 * cells; the page at CURRENT_DAY_INDEX shows the seed date, and currentPosition is the page that
 * the adapter laid its neighbours around.
 */
public class MonthPager extends ViewPager {

    public static final int CURRENT_DAY_INDEX = 1000;

    public static int currentPosition = CURRENT_DAY_INDEX;

    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /** Height of one row of day cells. */
    public int getCellHeight() {
        return viewHeight / 6;
    }

    /**
     * How far the pager moves up so that the shown row sits at the top. Week pages draw their week
     * into the first row (CalendarPagerAdapter passes week index 0), so no move is needed.
     */
    public int getTopMovableDistance() {
        return 0;
    }

    /** Moves by the given number of pages: -1 to the previous month or week, 1 to the next. */
    public void selectMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

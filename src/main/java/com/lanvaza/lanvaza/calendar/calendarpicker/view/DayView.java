/*
 * Base for a calendar cell that is drawn straight onto a shared canvas instead of being placed in
 * a layout. The constructor inflates the layout resource into this view and lays it out at its
 * natural size. drawDay stores the Day, remeasures through the overridable measureAndLayout,
 * translates the canvas to the cell's column and row, and then draws. Subclasses restyle inside
 * measureAndLayout before calling super.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import calendar.picker.CalendarDecorator;

public abstract class DayView extends RelativeLayout implements CalendarDecorator {
    protected Context context;
    protected int layoutRes;
    protected Day day;

    public DayView(Context context, int layoutResource) {
        super(context);
        // The inflation runs before the context and layoutRes fields are set. It relies on
        // getContext() instead, so it does not need them.
        this.setupLayoutResource(layoutResource);
        this.context = context;
        this.layoutRes = layoutResource;
    }

    // Centers the view horizontally inside its column of a seven-column row
    private int getOffsetX(Canvas canvas, Day day) {
        // For example, a canvas 700 wide gives cells of 100. A view 60 wide then gets offset 20,
        // so column 3 is drawn at x = 320.
        int cellWith = canvas.getWidth() / 7;
        int offsetX = (cellWith - this.getMeasuredWidth()) / 2;
        return day.getPosCol() * cellWith + offsetX;
    }

    private void setupLayoutResource(int layoutResource) {
        View view = LayoutInflater.from(this.getContext()).inflate(layoutResource, this);
        // Zero-size UNSPECIFIED specs leave the inflated content unconstrained, so it takes its own
        // size.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        this.measureAndLayout();
        // Saving and restoring undoes the translation, so the next day drawn on the same canvas
        // starts from the original origin.
        int saveCount = canvas.save();
        // The row offset uses this view's measured height as the row height: row 2 with a 50-pixel
        // view is drawn at y = 100.
        canvas.translate((float)this.getOffsetX(canvas, day), (float)(day.getPosRow() * this.getMeasuredHeight()));
        this.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void measureAndLayout() {
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }
}

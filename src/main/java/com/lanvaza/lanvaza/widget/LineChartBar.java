/*
 * Draws one horizontal bar split into blue, orange and red segments sized in proportion to three
 * values. The bar's overall length is 25% to 100% of the inner width, depending on where the
 * values' total falls between a minimum and a maximum. The three setters only store values, and
 * the bar uses them the next time it draws. The segments are filled rectangles clipped to a
 * rounded rectangle, so the bar's ends come out rounded.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvaza.lanvaza.R;

public class LineChartBar extends View {
    private static final int BAR_BLUE = Color.rgb(0x32, 0xB7, 0xF3);
    private static final int BAR_ORANGE = Color.rgb(0xFF, 0x98, 0x00);
    private static final int BAR_RED = Color.rgb(0xD0, 0x02, 0x1B);

    private float scale;
    private int minValue;
    private int maxValue;
    private int firstValue, secondValue, thirdValue;
    private int total;

    private Paint firstPaint, secondPaint, thirdPaint, fillPaint;
    private Path clipPath;
    private RectF barBounds;

    public LineChartBar(Context context) {
        this(context, null);
    }

    public LineChartBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LineChartBar, 0, 0);
        a.recycle();

        firstPaint = new Paint();
        firstPaint.setColor(BAR_BLUE);
        firstPaint.setAntiAlias(true);
        // Each rectangle is filled, so it covers exactly its own segment, and the rounded clip
        // trims the corners to the bar.
        firstPaint.setStyle(Paint.Style.FILL);

        secondPaint = new Paint();
        secondPaint.setColor(BAR_ORANGE);
        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.FILL);

        thirdPaint = new Paint();
        thirdPaint.setColor(BAR_RED);
        thirdPaint.setAntiAlias(true);
        thirdPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        clipPath = new Path();
        barBounds = new RectF();
    }

    public void setMinValue(int min) {
        this.minValue = min;
    }

    public void setMaxValue(int max) {
        this.maxValue = max;
    }

    public void setLimitData(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public void setRangeData(int first, int second, int third) {
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        // The sum is cached here because onDraw uses it both as the proportion base and to choose
        // the length.
        this.total = first + second + third;
    }

    private void applyStrokeWidth() {
        int parameterDimension = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        firstPaint.setStrokeWidth(parameterDimension);
        secondPaint.setStrokeWidth(parameterDimension);
        thirdPaint.setStrokeWidth(parameterDimension);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A total of 0 draws nothing; this also keeps the width divisions below from dividing by
        // zero.
        if (total == 0) {
            return;
        }

        applyStrokeWidth();
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The maximum is tested first: a total at or above it uses the full width, and one at or
        // below the minimum uses a quarter.
        if (total >= maxValue) {
            scale = 1.0f;
        } else if (total <= minValue) {
            scale = 0.25f;
        } else {
            // The total is mapped linearly between the limits. With min 0, max 100 and total 40,
            // the scale is 0.25 + 0.4 × 0.75 = 0.55.
            scale = 0.25f + (float)(total - minValue) / (float)(maxValue - minValue) * 0.75f;
        }

        float insetWidth = availableWidth * scale;
        // Each segment gets its share of the scaled length. A 200 px width at scale 0.55 gives 110
        // px, and values 10, 20 and 10 give 27.5, 55 and 27.5 px.
        float firstWidth = firstValue * insetWidth / total;
        float secondWidth = secondValue * insetWidth / total;
        float thirdWidth = thirdValue * insetWidth / total;

        barBounds.set(0, 0, insetWidth, availableHeight);
        clipPath.reset();
        // Corner radius is 10 px in both directions.
        clipPath.addRoundRect(barBounds, 10.0f, 10.0f, Path.Direction.CW);
        // The clip is set before any segment is drawn, so the outer ends of the first and last
        // segments are rounded.
        canvas.clipPath(clipPath);

        // Zero-width segments are skipped so no sliver is drawn at their position.
        if (firstWidth != 0) {
            canvas.drawRect(0, 0, firstWidth,
                    availableHeight, firstPaint);
        }

        if (secondWidth != 0) {
            // Each segment starts where the previous one ended, so the three sit end to end with
            // no gap.
            canvas.drawRect(firstWidth, 0, firstWidth + secondWidth,
                    availableHeight, secondPaint);
        }

        if (thirdWidth != 0) {
            canvas.drawRect(firstWidth + secondWidth, 0,
                    firstWidth + secondWidth + thirdWidth,
                    availableHeight, thirdPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact spec the given size is used; otherwise the size is padding plus the
        // suggested minimum, limited by an at-most spec.
        setMeasuredDimension(
                View.resolveSizeAndState(
                        getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(),
                        widthMeasureSpec,
                        1),
                View.resolveSizeAndState(
                        getPaddingTop() + getPaddingBottom() + getSuggestedMinimumHeight(),
                        heightMeasureSpec,
                        0));
    }

}

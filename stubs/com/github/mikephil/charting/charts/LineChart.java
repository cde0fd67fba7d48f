/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry
 * reachable here serves: only the members that the report chart calls. A line chart view that
 * draws its grid background, the left axis with its grid lines and labels, the x axis line and
 * each data set as a line (dashed where set) with its circles and the fill below it, or the
 * no-data text while it has no data. Touch, drag, zoom and animation are not rebuilt: their
 * switches are kept only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A plain View that draws only the grid background, left axis, x axis line, and each line with its
 * circles and fill. Unlike MPAndroidChart, it never draws the right axis, x labels, legend,
 * description, value labels or circle holes, and it ignores the touch, drag, scale and pinch-zoom
 * switches.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        // Unlike MPAndroidChart, which pads both ends of the data range by a share of that range,
        // this always starts at zero or below and tops at 1.1 times the data maximum, unless a
        // minimum or maximum was set. For example, data from 2 to 50 gives a left axis of 0 to 55.
        axisLeft.calculate(Math.min(0f, data.getYMin()), data.getYMax() * 1.1f);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float left = getPaddingLeft() + (axisLeft.isDrawLabelsEnabled() ? paint.measureText("0000") : 0f);
        float top = getPaddingTop() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(8);
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawLeftAxis(canvas, left, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, left, top, right, bottom);
        }
    }

    private void drawLeftAxis(Canvas canvas, float left, float top, float right, float bottom) {
        int count = axisLeft.getLabelCount();
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = bottom - (bottom - top) * i / (count - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value, axisLeft), left - dp(4), y + dp(3), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisLeft.getAxisLineColor());
        paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
        canvas.drawLine(left, top, left, bottom, paint);
    }

    private float xOf(AxisBase axis, float x, float left, float right) {
        return left + (right - left) * (x - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
    }

    private float yOf(float y, float top, float bottom) {
        return bottom - (bottom - top) * (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float left, float top, float right, float bottom) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = xOf(xAxis, entry.getX(), left, right);
            float y = yOf(entry.getY(), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xOf(xAxis, set.getEntryForIndex(count - 1).getX(), left, right), bottom);
            fill.lineTo(xOf(xAxis, set.getEntryForIndex(0).getX(), left, right), bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
            } else {
                canvas.drawColor(set.getFillColor());
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setPathEffect(set.isDashedLineEnabled() ? set.getDashPathEffect() : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xOf(xAxis, entry.getX(), left, right), yOf(entry.getY(), top, bottom), dp(set.getCircleRadius()), paint);
            }
        }
    }
}

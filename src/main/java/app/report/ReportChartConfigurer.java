/*
 * Wraps a LineChart and styles it as a static report: the constructor runs configure, which chains
 * setters that each write one option to the chart and return this, turning off touch, drag, zoom,
 * legend, description and x labels. setPoints then turns a list of ReportPoint values into two
 * line sets, a filled solid line of unfinished task counts at x = 0, 1, 2, ... and a dashed
 * projection from the first count down to zero, widens the x axis to hold both and hands them to
 * the chart. The private style fields have no setters and keep their initial values.
 */
package app.report;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.report.ReportPoint;

import java.util.ArrayList;
import java.util.List;

public class ReportChartConfigurer {
    /**
     * ARGB hex colors; GRID_COLOR is used for the grid and axis lines of all three axes, the
     * others seed the instance color fields below.
     */
    public final static int GRID_COLOR = Color.parseColor("#FFE5E5E5");
    public final static int GRID_BACKGROUND_COLOR = Color.parseColor("#80F7F7F7");
    public final static int TEXT_COLOR = Color.parseColor("#FF595959");
    public final static int LINE_COLOR = Color.parseColor("#FF1B9AEE");
    public final static int DASHED_LINE_COLOR = Color.parseColor("#FF8C8C8C");
    public final static int CIRCLE_COLOR = Color.parseColor("#FF1B9AEE");
    public final static int FILL_COLOR = Color.parseColor("#99F2FBFF");

    private LineChart chart;

    /**
     * Read only in configure: x range 0..6 until points arrive, and six forced left-axis labels.
     */
    private int xLabelCount = 7;
    private int yLabelCount = 6;
    private float textSize = 9f;
    private float circleRadius = 3f;
    /**
     * Dash and gap lengths for the projection line, passed to enableDashedLine with phase 0.
     */
    private float dashLineLength = 8f;
    private float dashSpaceLength = 20f;

    private int gridBackgroundColor = GRID_BACKGROUND_COLOR;
    private int textColor = TEXT_COLOR;
    private int lineColor = LINE_COLOR;
    private int dashedLineColor = DASHED_LINE_COLOR;
    private int circleColor = CIRCLE_COLOR;
    private int fillColor = FILL_COLOR;

    /**
     * The style is applied once here; later setter calls override single options and setPoints
     * replaces the x range.
     */
    public ReportChartConfigurer(LineChart chart) {
        this.chart = chart;
        this.configure();
    }

    private void configure() {
        // The left axis minimum of 0 puts the projection's end point on the bottom edge, and
        // AxisLabelFormatter leaves the labels at 0 and at the top blank; x labels are off, so
        // only the left axis shows text.
        this.setGridBackgroundEnabled(true)
                .setGridBackgroundColor(gridBackgroundColor)
                .setTouchEnabled(false)
                .setDragEnabled(false)
                .setScaleEnabled(false)
                .setPinchZoomEnabled(false)
                .setDescriptionEnabled(false)

                .setXAxisColor(GRID_COLOR)
                .setXAxisLineWidth(.5f)
                .setXLabelsEnabled(false)
                .setXGridLinesEnabled(false)
                .setXAxisRange(0, xLabelCount - 1)

                .setLegendEnabled(false)

                .setLeftAxisColor(GRID_COLOR)
                .setLeftAxisLineWidth(.5f)
                .setLeftAxisMinimum(0f)
                .setLeftLabelCount(yLabelCount, true)
                .setLeftValueFormatter(new AxisLabelFormatter())
                .setLeftTextColor(textColor)
                .setLeftTextSize(textSize)

                .setRightAxisColor(GRID_COLOR)
                .setRightAxisLineWidth(.5f)
                .setRightLabelsEnabled(false)
                .setRightGridLinesEnabled(false);
    }

    // Dashed line from the first point's unfinished count down to zero at the end of the projection
    private LineDataSet buildProjectionSet(List<ReportPoint> points, int projectionLength) {
        List<Entry> entrys = new ArrayList<>();
        int size = points.size();
        // Needs at least one point, which setPoints ensures before calling.
        ReportPoint firstPoint = points.get(0);
        entrys.add(new Entry(0, firstPoint.getUnfinishedTaskCount()));
        // Lands on the last x of the whole axis, e.g. 5 points and projectionLength 3 give x = 7,
        // the same maximum setPoints sets.
        entrys.add(new Entry(size + projectionLength - 1, 0f));

        // No label is needed since the legend is disabled.
        LineDataSet dataSet = new LineDataSet(entrys, null);
        dataSet.setColor(dashedLineColor);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.enableDashedLine(dashLineLength, dashSpaceLength, 0);
        return dataSet;
    }

    /**
     * Solid series: one entry per point with its list index as x, so points are plotted in list
     * order one unit apart.
     */
    private LineDataSet buildDataSet(List<ReportPoint> points) {
        List<Entry> entrys = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            ReportPoint point = points.get(i);
            entrys.add(new Entry(i, point.getUnfinishedTaskCount()));
        }

        LineDataSet dataSet = new LineDataSet(entrys, null);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(circleColor);
        dataSet.setCircleRadius(circleRadius);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);

        dataSet.setDrawFilled(true);
        // API 18 and up fill with the drawable resource; older versions use the flat fillColor
        // instead.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(chart.getContext(), R.drawable.ic_report_chart_configurer_c1);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(fillColor);
        }
        return dataSet;
    }

    public ReportChartConfigurer setPinchZoomEnabled(boolean enabled) {
        chart.setPinchZoom(enabled);
        return this;
    }

    public ReportChartConfigurer setScaleEnabled(boolean enabled) {
        chart.setScaleEnabled(enabled);
        return this;
    }

    /**
     * configure turns touch off, which keeps the chart from reacting to any gesture whatever the
     * drag, scale and pinch settings.
     */
    public ReportChartConfigurer setTouchEnabled(boolean enabled) {
        chart.setTouchEnabled(enabled);
        return this;
    }

    public ReportChartConfigurer setXAxisMaximum(float maximum) {
        getXAxis().setAxisMaximum(maximum);
        return this;
    }

    /**
     * Fixing both ends stops the x axis from scaling to the data, which lets the projection reach
     * past the last point.
     */
    public ReportChartConfigurer setXAxisRange(float minimum, float maximum) {
        setXAxisMinimum(minimum);
        setXAxisMaximum(maximum);
        return this;
    }

    public ReportChartConfigurer setXAxisMinimum(float minimum) {
        getXAxis().setAxisMinimum(minimum);
        return this;
    }

    public ReportChartConfigurer setXGridLinesEnabled(boolean enabled) {
        getXAxis().setDrawGridLines(enabled);
        return this;
    }

    public ReportChartConfigurer setXLabelsEnabled(boolean enabled) {
        getXAxis().setDrawLabels(enabled);
        return this;
    }

    /**
     * Null or empty lists do nothing, leaving earlier data and range in place; projectionLength
     * adds that many x steps after the last point, e.g. 5 points and 3 give range 0..7 with real
     * points at 0..4.
     */
    public void setPoints(List<ReportPoint> points, final int projectionLength) {
        if (points != null && !points.isEmpty()) {
            setXAxisRange(0, points.size() - 1 + projectionLength);
            LineDataSet dataSet = buildDataSet(points);
            LineDataSet projectionSet = buildProjectionSet(points, projectionLength);

            // Index 0 holds the actual counts, index 1 the projection.
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            dataSets.add(projectionSet);
            LineData data = new LineData(dataSets);
            setChartData(data);
        }
    }

    /**
     * Returns the chart's own axis object, for options that have no setter here.
     */
    public YAxis getLeftAxis() {
        return chart.getAxisLeft();
    }

    public YAxis getRightAxis() {
        return chart.getAxisRight();
    }

    public Legend getLegend() {
        return chart.getLegend();
    }

    public XAxis getXAxis() {
        return chart.getXAxis();
    }

    /**
     * One color for both grid lines and axis line; the left and right versions below follow the
     * same pattern.
     */
    public ReportChartConfigurer setXAxisColor(int color) {
        getXAxis().setGridColor(color);
        getXAxis().setAxisLineColor(color);
        return this;
    }

    public ReportChartConfigurer setXAxisLineWidth(float width) {
        getXAxis().setGridLineWidth(width);
        getXAxis().setAxisLineWidth(width);
        return this;
    }

    /**
     * Only the minimum is fixed, so the top still follows the data.
     */
    public ReportChartConfigurer setLeftAxisMinimum(float minimum) {
        getLeftAxis().setAxisMinimum(minimum);
        return this;
    }

    public ReportChartConfigurer setLeftAxisColor(int color) {
        getLeftAxis().setGridColor(color);
        getLeftAxis().setAxisLineColor(color);
        return this;
    }

    public ReportChartConfigurer setLeftAxisLineWidth(float width) {
        getLeftAxis().setGridLineWidth(width);
        getLeftAxis().setAxisLineWidth(width);
        return this;
    }

    /**
     * With force true the library draws exactly count labels spaced evenly from axis minimum to
     * maximum.
     */
    public ReportChartConfigurer setLeftLabelCount(int count, boolean force) {
        getLeftAxis().setLabelCount(count, force);
        return this;
    }

    public ReportChartConfigurer setLeftTextColor(int color) {
        getLeftAxis().setTextColor(color);
        return this;
    }

    public ReportChartConfigurer setLeftTextSize(float size) {
        getLeftAxis().setTextSize(size);
        return this;
    }

    public ReportChartConfigurer setLeftValueFormatter(IAxisValueFormatter formatter) {
        getLeftAxis().setValueFormatter(formatter);
        return this;
    }

    public ReportChartConfigurer setRightGridLinesEnabled(boolean enabled) {
        getRightAxis().setDrawGridLines(enabled);
        return this;
    }

    public ReportChartConfigurer setRightLabelsEnabled(boolean enabled) {
        getRightAxis().setDrawLabels(enabled);
        return this;
    }

    public ReportChartConfigurer setRightAxisColor(int color) {
        getRightAxis().setGridColor(color);
        getRightAxis().setAxisLineColor(color);
        return this;
    }

    public ReportChartConfigurer setRightAxisLineWidth(float width) {
        getRightAxis().setGridLineWidth(width);
        getRightAxis().setAxisLineWidth(width);
        return this;
    }

    /**
     * Replaces any data the chart held; axis ranges are left as set.
     */
    public void setChartData(LineData data) {
        chart.setData(data);
    }

    public ReportChartConfigurer setDescriptionEnabled(boolean enabled) {
        chart.getDescription().setEnabled(enabled);
        return this;
    }

    public ReportChartConfigurer setDragEnabled(boolean enabled) {
        chart.setDragEnabled(enabled);
        return this;
    }

    public ReportChartConfigurer setGridBackgroundEnabled(boolean enabled) {
        chart.setDrawGridBackground(enabled);
        return this;
    }

    /**
     * Shows only while the grid background is enabled, as configure does.
     */
    public ReportChartConfigurer setGridBackgroundColor(int color) {
        chart.setGridBackgroundColor(color);
        return this;
    }

    public ReportChartConfigurer setLegendEnabled(boolean enabled) {
        getLegend().setEnabled(enabled);
        return this;
    }
}

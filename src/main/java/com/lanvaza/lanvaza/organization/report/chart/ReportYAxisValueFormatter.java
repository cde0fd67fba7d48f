/*
 * Labels Y-axis values for report charts and leaves the axis minimum and maximum blank.
 */
package com.lanvaza.lanvaza.organization.report.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class ReportYAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        float max = axis.getAxisMaximum();
        float min = axis.getAxisMinimum();
        if (value == min || value == max)
            return "";

        // With max 8, a value of 2.5 shows as "2.5"; with max 50, 12.6 shows as "13". The decimal
        // separator follows the default locale.
        if (max < 10) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(value);
        }

        return String.valueOf(Math.round(value));
    }
}

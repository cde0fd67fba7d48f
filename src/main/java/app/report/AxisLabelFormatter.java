/*
 * Turns axis values into label text, leaving the two end values blank and choosing precision from
 * the axis maximum.
 */
package app.report;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisLabelFormatter implements IAxisValueFormatter {
    public AxisLabelFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        // No labels at the axis ends
        if (value == min || value == max) {
            return "";
        }
        // Below a maximum of 10, 2.5 keeps one decimal; otherwise 12.6 rounds to 13.
        if (max < 10) {
            return new DecimalFormat("0.0").format(value);
        } else {
            return String.valueOf(Math.round(value));
        }
    }
}

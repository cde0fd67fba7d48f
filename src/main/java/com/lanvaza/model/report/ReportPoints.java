/*
 * Wraps a list of ReportPoint values, stored and returned as the same reference and null until
 * set.
 */
package com.lanvaza.model.report;

import java.util.List;

public class ReportPoints {

    private List<ReportPoint> values;

    public List<ReportPoint> getValues() {
        return values;
    }

    public void setValues(List<ReportPoint> values) {
        this.values = values;
    }
}

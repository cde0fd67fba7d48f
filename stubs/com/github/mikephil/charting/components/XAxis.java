/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry
 * reachable here serves: only the members that the report chart calls.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}

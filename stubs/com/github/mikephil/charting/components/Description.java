/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry
 * reachable here serves: only the members that the report chart calls.
 * The description text; the chart draws none, so only whether it is on is kept.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

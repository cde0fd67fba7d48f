/*
 * Five time-axis granularities, declared from the finest, DAY, to the coarsest, YEAR.
 */
package com.lanvaza.lanvaza.task.ganttchart.core;

/**
 * 时间轴刻度尺
 */
public enum TimeScale {

    DAY,
    WEEK,
    MONTH,
    SEASON,
    YEAR
}

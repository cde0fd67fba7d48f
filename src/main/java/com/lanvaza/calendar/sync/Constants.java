/*
 * Defines shared durations in milliseconds, from five minutes up to one week, each converted once
 * through TimeUnit; scheduleSync uses ONE_DAY as its default sync interval.
 */
package com.lanvaza.calendar.sync;

import java.util.concurrent.TimeUnit;

public class Constants {

    public static final long FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5);
    public static final long FIFTEEN_MINUTES = TimeUnit.MINUTES.toMillis(15);
    public static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1);
    public static final long ONE_DAY = TimeUnit.HOURS.toMillis(24);
    public static final long ONE_WEEK = TimeUnit.DAYS.toMillis(7);
}

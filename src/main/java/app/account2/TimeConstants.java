/*
 * Shared durations in milliseconds, computed with TimeUnit so that, for example, oneHour is
 * 3,600,000 and oneDay is 86,400,000.
 */
package app.account2;

import java.util.concurrent.TimeUnit;

public class TimeConstants {
    public static final long fiveMinutes=TimeUnit.MINUTES.toMillis(5);
    public static final long fifteenMinutes=TimeUnit.MINUTES.toMillis(15);
    public static final long oneHour=TimeUnit.HOURS.toMillis(1);
    public static final long oneDay=TimeUnit.HOURS.toMillis(24);
    public static final long oneWeek=TimeUnit.DAYS.toMillis(7);
}

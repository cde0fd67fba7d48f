/*
 * Reports the received and sent byte totals for the current app's uid. The static block probes
 * support once; getTrafficBytes returns a new {rx, tx} array each call.
 */
package net.dalvebex;

import android.net.TrafficStats;

public class UidTraffic {
    private static int uid = -1;
    private static boolean trafficAvailable;

    static {
        uid = android.os.Process.myUid();
        long[] trafficBytes = new long[] {TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes(uid)};
        // negative values mean per-uid traffic stats are unsupported
        trafficAvailable = trafficBytes[0] >= 0 && trafficBytes[1] >= 0;
    }

    public static long[] getTrafficBytes() {
        long[] trafficBytes = new long[2];
        // Returns {0, 0} when the probe saw a negative value or the uid is not positive.
        if (trafficAvailable && uid > 0) {
            trafficBytes[0] = TrafficStats.getUidRxBytes(uid);
            trafficBytes[1] = TrafficStats.getUidTxBytes(uid);
        }
        return trafficBytes;
    }
}

/*
 * Collects performance measurements from the networking layer and writes them as formatted lines
 * through one shared static FileLogger. Request sizes fall into three size buckets whose running
 * sums are averaged and written every ten samples, or drained early by flushStats when a request
 * or error line is written. Success and failure results are turned into a rate every fifty
 * results. Nothing reaches a file until init has created the logger, and RollingFileNamer names
 * files by half hour and passes finished ones to the registered FileRollListener.
 */
package com.selrovel.protocol.android.log;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.doraemon.log.FileLogger;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.core.Constants$Status;
import com.selrovel.protocol.network.Network$Type;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executor;

public class PerfLogger {

    /**
     * Callback that receives a log file once RollingFileNamer decides that file is finished.
     */
    public static interface FileRollListener {

        void onFileRolled(File file);

    }

    /**
     * Read once at class load and appended to every format string below.
     */
    private static final String sysProp = System.getProperty("");

    /**
     * Arguments: t1, t2, then 0 for http and 1 otherwise.
     */
    static final String timingFormat = "" + sysProp;

    /**
     * Arguments: total count, then compressed count.
     */
    static final String sizeFormat = "" + sysProp;

    /**
     * Arguments: success rate as a float, then the number of results it covers.
     */
    static final String rateFormat = "" + sysProp;

    static final String keyFormat = "" + sysProp;

    /**
     * Arguments: e2e, remote host, connection host, request host, request id, status.
     */
    static final String requestFormat = "" + sysProp;

    /**
     * Arguments: label, sent time, size and e2e, all as ints.
     */
    static final String slowFormat = "" + sysProp;

    /**
     * Arguments: label, average time, average size, average latency, sample count.
     */
    static final String summaryFormat = "" + sysProp;

    /**
     * Arguments follow logConnection, ending with the reused flag and the reconnect flag.
     */
    static final String connectionFormat = "" + sysProp;

    static final String errorFormat = "" + sysProp;

    static final String networkFormat = "" + sysProp;

    /**
     * Stays null until init runs, and every writer checks it, so calls made earlier are dropped.
     */
    static FileLogger logger;

    /**
     * Set by init and read by RollingFileNamer whenever it hands over a file.
     */
    static FileRollListener fileListener;

    /**
     * Guards only successCount and totalCount; the size buckets use the monitor in recordRequest
     * and flushStats.
     */
    private static final Object lock = new Object();

    /**
     * Requests recorded since logConnection last reset it; a value of 1 marks the first request on
     * a connection.
     */
    static int requestSeq;

    // for requests of up to 1400 bytes
    static int smallSizeSum;

    /**
     * Sum of the sent values, narrowed to int, for the small bucket.
     */
    static int smallTimeSum;

    static int smallCount;

    /**
     * Sum of the e2e values for the small bucket.
     */
    static int smallLatencySum;

    // for requests of more than 1400 and up to 2800 bytes
    static int mediumSizeSum;

    static int mediumTimeSum;

    static int mediumCount;

    static int mediumLatencySum;

    // for requests of more than 2800 bytes
    static int largeSizeSum;

    static int largeTimeSum;

    static int largeCount;

    static int largeLatencySum;

    static int successCount;

    static int totalCount;

    /**
     * When true, every public entry point returns at once, including init.
     */
    private static boolean disabled;

    /**
     * Drains each bucket that holds at least one sample into one summary line, then flushes the
     * rate, so pending averages are written ahead of a request or error line. Empty buckets are
     * skipped, which also keeps the divisions from seeing zero. Example: three small samples with
     * a time sum of 100 log an average of 33, since the division is on ints.
     */
    private static void flushStats() {
        if (smallCount > 0) {
            int c = 0, totalTime = 0, latency = 0, size = 0;
            // Averaging and zeroing happen in one block, so a concurrent recordRequest cannot add
            // a sample between them.
            synchronized ("") {
                totalTime = smallTimeSum / smallCount;
                latency = smallLatencySum / smallCount;
                size = smallSizeSum / smallCount;

                c = smallCount;
                smallTimeSum = 0;
                smallCount = 0;
                smallLatencySum = 0;
                smallSizeSum = 0;
            }
            // Written after the block is left, so file I/O runs without the monitor held.
            writeLog(summaryFormat, "", totalTime, size,
                    latency, c);
        }
        if (mediumCount > 0) {
            int c = 0, totalTime = 0, latency = 0, size = 0;
            synchronized ("") {
                totalTime = mediumTimeSum / mediumCount;
                latency = mediumLatencySum / mediumCount;
                size = mediumSizeSum / mediumCount;

                c = mediumCount;
                mediumTimeSum = 0;
                mediumCount = 0;
                mediumLatencySum = 0;
                mediumSizeSum = 0;
            }
            writeLog(summaryFormat, "", totalTime, size,
                    latency, c);
        }
        if (largeCount > 0) {
            int c = 0, totalTime = 0, latency = 0, size = 0;
            synchronized ("") {
                totalTime = largeTimeSum / largeCount;
                latency = largeLatencySum / largeCount;
                size = largeSizeSum / largeCount;

                c = largeCount;
                largeTimeSum = 0;
                largeCount = 0;
                largeLatencySum = 0;
                largeSizeSum = 0;
            }
            writeLog(summaryFormat, "", totalTime, size,
                    latency, c);
        }
        flushRate();
    }

    /**
     * Output is dropped when logger is null, and a closed logger only prints a stack trace, so
     * callers never see a write failure.
     */
    private static void writeLog(String format, Object... args) {
        if (logger != null) {
            try {
                logger.writeString(String.format(format, args));
            } catch (FileLogger.FLClosedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts one result and, when the count reaches exactly 50, computes the rate, resets both
     * counters and writes it. Example: 45 successes out of 50 logs 0.9 with total 50. The value -1
     * means no line is due.
     */
    private static void recordResult(boolean success) {
        float rate = -1f;
        int total = 0;
        synchronized (lock) {
            if (success) {
                successCount += 1;
            }
            ++totalCount;
            if (totalCount == 50) {
                rate = (float) successCount / totalCount;
                total = totalCount;
                successCount = 0;
                totalCount = 0;
            }
        }
        if (rate != -1f) {
            writeLog(rateFormat, rate, total);
        }
    }

    /**
     * Like recordResult, but writes on demand for any nonzero count; with totalCount 0 the rate
     * stays -1 and nothing is written.
     */
    private static void flushRate() {
        float rate = -1f;
        int total = 0;
        synchronized (lock) {
            if (totalCount != 0) {
                rate = (float) successCount / totalCount;
                total = totalCount;
                successCount = 0;
                totalCount = 0;
            }
        }
        if (rate != -1f) {
            writeLog(rateFormat, rate, total);
        }
    }

    private static boolean isDisabled() {
        return disabled;
    }

    /**
     * Must run before anything is logged. It keeps files for one day on both internal and external
     * storage and names them with RollingFileNamer. Calling it again replaces both the logger and
     * the listener.
     */
    public static void init(Context context, Executor executor, FileRollListener l) {
        if (isDisabled()) {
            return;
        }
        logger = new FileLogger(executor, "",
                context);
        logger.setFileNameFormat(new RollingFileNamer());
        logger.setInternalRetentionDays(1);
        logger.setExternalRetentionDays(1);
        fileListener = l;
    }

    public static void logTiming(long t1, long t2, boolean http) {
        if (isDisabled()) {
            return;
        }
        writeLog(timingFormat, t1, t2, http ? 0 : 1);
    }

    public static void logCounts(int total, int compressed) {
        if (isDisabled()) {
            return;
        }
        writeLog(sizeFormat, total, compressed);
    }

    /**
     * Process id seen by the last logConnection call; it starts at 0.
     */
    static int lastPid;

    public static void logConnection(long total, long connect, long handshake,
            boolean compressed, long ondemand1, boolean ondemand2, String hosts,
                                     boolean reused) {
        if (isDisabled()) {
            return;
        }
        // 1 when the process changed since the last logged connection
        int reconnect = lastPid != Process.myPid() ? 1 : 0;
        lastPid = Process.myPid();
        // The ondemand2 flag is inverted: true logs 0 and false logs 1.
        writeLog(connectionFormat, total, connect, handshake, compressed ? 1 : 0,
                ondemand1, ondemand2 ? 0 : 1, hosts, reused ? 1 : 0, reconnect);
        // The next recordRequest becomes the first on this connection, which makes it emit a slow
        // line.
        requestSeq = 0;
    }

    static String lastHost;

    static String lastTag;

    /**
     * Writes a line only when remoteHost is non-empty and differs from the last one, or requestId
     * is non-null and differs from the last tag. Example: the same host with a new request id is
     * still logged. Pending statistics are flushed first, and the line goes through replacePending
     * instead of writeLog.
     */
    public static void logRequest(long e2e, String remoteHost, String requestId,
                                  String connHost, String reqHost, int status) {

        if (isDisabled()) {
            return;
        }

        // only log when the host or tag changed
        if ((!TextUtils.isEmpty(remoteHost) && !remoteHost.equals(lastHost))
                || (requestId != null && !requestId.equals(lastTag))) {
            // Both values are updated together, so a request logged for a new tag with an empty
            // host clears lastHost, and the next non-empty host logs again.
            lastHost = remoteHost;
            lastTag = requestId;

            String log = String.format(requestFormat, e2e, remoteHost,
                    connHost, reqHost, requestId, status);
            try {
                flushStats();
                if (logger != null) {
                    logger.replacePending(log);
                }
            } catch (Exception e) {
                // Failures from flushing or from the logger are printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    public static void logEvent(String key, long value) {
        if (isDisabled()) {
            return;
        }
        writeLog(keyFormat, key, value);
    }

    /**
     * Unlike logRequest, errors are never deduplicated; statistics are flushed first and the line
     * is appended.
     */
    public static void logError(String type, String host, String msg) {
        if (isDisabled()) {
            return;
        }
        String log = String.format(errorFormat, type, host, msg);
        try {
            flushStats();
            if (logger != null) {
                logger.append(log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops samples with size at most 0 or sent below 0 entirely, so they do not count toward the
     * rate either. Timeouts count as failures but stay out of the buckets. Every other status
     * counts as a success and feeds one bucket.
     */
    public static void recordRequest(long e2e, long sent, int size, int status) {

        if (isDisabled()) {
            return;
        }

        if (size <= 0 || sent < 0) {
            return;
        }

        if (status == Constants$Status.REQUEST_TIMEOUT.code) {
            recordResult(false);
            return;
        }
        recordResult(true);

        String slow = null;
        String summary = null;
        int c = 0, totalTime = 0, latency = 0, avgSize = 0;

        // Bucket limits: 1400 is small, 1401 and 2800 are medium, and 2801 is large.
        if (size <= 1400) {
            synchronized ("") {
                ++requestSeq;

                ++smallCount;
                smallTimeSum += sent;
                smallSizeSum += size;
                smallLatencySum += e2e;
                // At the tenth sample the bucket is averaged and reset. Example: ten sent values
                // summing to 455 give an average time of 45.
                if (smallCount >= 10) {
                    summary = "";
                    c = smallCount;
                    totalTime = smallTimeSum / smallCount;
                    latency = smallLatencySum / smallCount;
                    avgSize = smallSizeSum / smallCount;

                    smallTimeSum = 0;
                    smallCount = 0;
                    smallLatencySum = 0;
                    smallSizeSum = 0;
                }
                // True only for the first request after logConnection reset the counter, or the
                // first request ever.
                if (requestSeq <= 1) {
                    slow = "";
                }
            }
        } else if (size > 1400 && size <= 2800) {
            synchronized ("") {
                ++requestSeq;

                ++mediumCount;
                mediumTimeSum += sent;
                mediumSizeSum += size;
                mediumLatencySum += e2e;
                if (mediumCount >= 10) {
                    summary = "";
                    c = mediumCount;
                    totalTime = mediumTimeSum / mediumCount;
                    latency = mediumLatencySum / mediumCount;
                    avgSize = mediumSizeSum / mediumCount;

                    mediumTimeSum = 0;
                    mediumCount = 0;
                    mediumLatencySum = 0;
                    mediumSizeSum = 0;
                }
                if (requestSeq <= 1) {
                    slow = "";
                }
            }
        } else {
            synchronized ("") {
                ++requestSeq;

                ++largeCount;
                largeTimeSum += sent;
                largeSizeSum += size;
                largeLatencySum += e2e;
                if (largeCount >= 10) {
                    summary = "";
                    c = largeCount;
                    totalTime = largeTimeSum / largeCount;
                    latency = largeLatencySum / largeCount;
                    avgSize = largeSizeSum / largeCount;

                    largeTimeSum = 0;
                    largeCount = 0;
                    largeLatencySum = 0;
                    largeSizeSum = 0;
                }
                if (requestSeq <= 1) {
                    slow = "";
                }
            }
        }

        // Both lines are written after the monitor is released; sent and e2e are narrowed to int.
        if (slow != null) {
            writeLog(slowFormat, slow, (int) sent, size,
                    (int) e2e);
        }
        if (summary != null) {
            writeLog(summaryFormat, summary, totalTime, avgSize,
                    latency, c);
        }

    }

    /**
     * Background calls log flag 0 with status 1 and no network type. Foreground calls log flag 1
     * with the current network status and the type name, when a type is known. A null wifiName is
     * replaced by the local default.
     */
    public static void logNetwork(String detail, long count, long trafficRx, boolean background, String wifiName) {
        if (isDisabled()) {
            return;
        }

        String wifi = "";
        String mobile = null;
        if (background) {
            writeLog(networkFormat, detail, count, trafficRx, 0,
                    wifiName != null ? wifiName : wifi, 1, null);
        } else {
            NetworkListener.NetworkState state = LWP.getNetworkState(null);
            Network$Type type = state.network.type;
            if (type != null) {
                mobile = type.name;
            }
            writeLog(networkFormat, detail, count, trafficRx, 1,
                    wifiName != null ? wifiName : wifi, state.status, mobile);
        }

    }

    // Names log files by half hour and hands finished files to the listener
    static class RollingFileNamer implements FileLogger.FileNameFormat {

        /**
         * Name returned by the previous call, used to detect when a new half hour starts.
         */
        private String lastFileName;

        /**
         * Previous half-hour file waiting to be handed to the listener.
         */
        private File currentFile;

        /**
         * nextInt(20) yields 0 to 19, so the delay is 10 to 29 minutes, fixed for each instance.
         */
        final int jitter = new Random().nextInt(20) + 10;

        final SimpleDateFormat format = new SimpleDateFormat("");

        @Override
        public String format(Date date) {
            if (date == null) {
                return "";
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int minute = c.get(Calendar.MINUTE);
            // half is 0 for minutes 0 to 29 and 1 for 30 to 59; for example 10:47 appends 1.
            int half = minute / 30;
            String fileName = format.format(date) + half + "";
            // hand over the previous file once the random delay into the half hour has passed
            if (currentFile != null && fileListener != null) {
                // Example: with jitter 15, minute 47 gives 47 % 30 = 17, which is at least 15, so
                // the file is handed over when logging is enabled.
                if (minute % 30 >= jitter && Config.logEnabled) {
                    TraceLogger.info("", currentFile.getAbsolutePath());
                    fileListener.onFileRolled(currentFile);
                    currentFile = null;
                }

            }

            if (!fileName.equals(lastFileName)) {
                // On the first call no previous name exists, so it is rebuilt by stepping back 30
                // minutes; a first call at 10:10 yields the name for 9:40 with half 1.
                if (TextUtils.isEmpty(lastFileName)) {
                    c.add(Calendar.MINUTE, -30);
                    minute = c.get(Calendar.MINUTE);
                    half = minute / 30;
                    lastFileName = format.format(c.getTime()) + half + "";
                    TraceLogger.info("", lastFileName);
                }
                // Any older pending file is handed over first. The previous half-hour file is then
                // adopted only if it already exists in the log directory.
                if (lastFileName != null
                        && (currentFile == null || !lastFileName.equals(currentFile.getName()))) {
                    if (fileListener != null && currentFile != null && Config.logEnabled) {
                        TraceLogger.info("", currentFile.getAbsolutePath());
                        fileListener.onFileRolled(currentFile);
                        currentFile = null;
                    }
                    File lastFile = new File(logger.getLogDir(),
                            lastFileName);
                    if (lastFile.exists()) {
                        TraceLogger.info("", lastFileName, jitter);
                        currentFile = lastFile;
                    }
                }
                // Stored after the checks, so they compare against the previous half hour.
                lastFileName = fileName;
            }
            return fileName;
        }

        @Override
        public Date parse(String s) {
            if (s == null) {
                return null;
            }
            int pos = s.lastIndexOf("");
            if (pos == -1) {
                return null;
            }
            Date d = null;
            String nd = s.substring(0, pos + 1);
            try {
                d = format.parse(nd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d;
        }
    }
}

package com.obravex.mediasdk.log;

import java.util.Map;

/**
 * Where the media SDK's log lines and events go once {@link AMRTCLogger#init} has been given one.
 */
public interface AMRTCLoggerPrinter {
    void printDebug(String tag, String msg);

    void printInfo(String tag, String msg);

    void printWarn(String tag, String msg);

    void printError(String tag, String msg, Throwable throwable);

    void printEvent(String module, String event, Map<String, String> properties);

    void printRecord(String tag, String code, Map<String, String> source);
}

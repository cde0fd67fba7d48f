/*
 * Holds process-wide static settings: the SDK version from VersionProvider, logging options, app
 * credentials, server host, platform, device id and debug flag. The volatile paused,
 * networkEnabled and forceOffline flags make a write on one thread visible to others.
 */
package com.selrovel.protocol;

import com.selrovel.protocol.android.VersionProvider;
import com.selrovel.protocol.android.log.TraceLogger;

public class Config {

    public static final String sdkVersion = VersionProvider.getVersion();

    public static TraceLogger.Level logLevel = TraceLogger.Level.INFO;

    public static boolean logEnabled = true;

    public static String appKey = "";

    public static String appSecret = "";

    public static String serverHost = "";

    public static String platform = "Android";

    public static String deviceId ;

    public static volatile boolean paused = false;

    public static boolean debugMode;

    public static volatile boolean networkEnabled = true;

    public static volatile boolean forceOffline = false;

}

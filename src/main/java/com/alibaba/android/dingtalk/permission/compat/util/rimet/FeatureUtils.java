/*
 * Reads feature switches from the host, falling back to the given default when no host is set or
 * the host call throws; isFeatureOpen treats an unknown state as on.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public class FeatureUtils {

    public static boolean isFeatureOpen(String feature) {
        return isFeatureOpenOrDefault(feature, true);
    }

    public static boolean isFeatureOpenOrDefault(String feature, boolean defaultValue) {
        try {
            DingtalkHost host = DingtalkManager.getInstance().getHost();
            if (host != null) {
                return host.isFeatureOpen(feature, defaultValue);
            }
        } catch (Throwable e) {
            // The failure is traced through the host, which is skipped when there is no host.
            TraceUtils.log("isFeatureOpen failed, error=" + e.getMessage());
        }
        return defaultValue;
    }

}

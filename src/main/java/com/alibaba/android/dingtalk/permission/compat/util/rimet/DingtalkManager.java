/*
 * Process-wide holder of the host object that the util classes ask for feature flags and tracing;
 * the volatile instance is created once through double-checked locking.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public class DingtalkManager {

    private static volatile DingtalkManager instance;

    /**
     * Callers treat a null host as absent and fall back to defaults or skip the call.
     */
    private DingtalkHost host;

    public static DingtalkManager getInstance() {
        if (instance == null) {
            synchronized (DingtalkManager.class) {
                if (instance == null) {
                    instance = new DingtalkManager();
                }
            }
        }
        return instance;
    }

    public DingtalkHost getHost() {
        return host;
    }

}

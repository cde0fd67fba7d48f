package com.alibaba.android.dingtalk.permission.compat.util.rimet;

/**
 * What the host app lends the permission library: its feature switches and its trace log.
 */
public interface DingtalkHost {

    boolean isFeatureOpen(String feature, boolean defaultValue);

    void trace(String tag1, String tag2, String message);
}

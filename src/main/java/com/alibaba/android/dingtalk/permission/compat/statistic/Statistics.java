/*
 * Writes one Logger2 line per permission event, holding the event type, the permission names as
 * printed by Arrays.toString, and the caller; logContext appends a Context and logFragment appends
 * a Fragment, and otherwise the two build the same text.
 */
package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import app.core2.Logger2;

/**
 * 权限统计入口
 */
public class Statistics {

    /**
     * 统计类型
     */
    public enum Type {

        requestPermissions,
        hasSelfPermissions,
        showRation,
        grant,
        onDenied,
        onNeverAsk
    }

    /**
     * 输出日志，打印类型/权限/调用者context
     */
    public static void logContext(Context context, String[] permissions, Type type) {
        Logger2.log("Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", context=" + context);
    }

    /**
     * 输出日志，打印类型/权限/调用者fragment
     */
    public static void logFragment(Fragment fragment, String[] permissions, Type type) {
        Logger2.log("Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", fragment=" + fragment);
    }
}

package com.lanvaza.lanvaza.util;

import android.util.Log;

import com.lanvaza.lanvaza.lanvaza.MainApp;

/**
 * 用来集中控制打印日志的工具类。
 * <p/>
 *          用在release版的log一律为空。所以release版不存在日志打印的问题
 */
public class Logger {
    
    /**
     * Fixed once at class load. Only BUILD_TYPE 0 or 1 enables output, and any other value
     * silences every level.
     */
    private static final boolean IS_DEBUG =  MainApp.BUILD_TYPE == 1 || MainApp.BUILD_TYPE == 0;
    
    
    /**
     * A null message is logged as the text "null" instead of throwing.
     */
    public static void v(String tag, Object obj) {     // 用于显示 程序的运行细节
        if (IS_DEBUG)
            Log.v(tag, obj == null ? "null" : obj.toString());
    }

    public static void i(String tag, Object obj) {     // 用于显示 状态性 信息
        if (IS_DEBUG)
            Log.i(tag, obj == null ? "null" : obj.toString());
    }

    public static void d(String tag, Object obj) {     // 用于调试
        if (IS_DEBUG)
            Log.d(tag, obj == null ? "null" : obj.toString());
    }

    public static void w(String tag, Object obj) {     // 有问题，但是可以正常运行
        if (IS_DEBUG)
            Log.w(tag, obj == null ? "null" : obj.toString());
    }

    /**
     * e is passed on to Log.e, so its stack trace is printed with the message.
     */
    public static void e(String tag, Object obj,Throwable e) {     // 异常，运行时发生不可修复的错误
        if (IS_DEBUG)
            Log.e(tag, obj == null ? "null" : obj.toString(), e);
    }
}

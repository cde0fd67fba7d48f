package com.lanvaza.lanvaza.util;

import android.util.Log;


/**
 * 用来集中控制打印日志的工具类。
 * <p/>
 *          用在release版的log一律为空。所以release版不存在日志打印的问题
 */
public class Logger {
    
    /**
     * Output follows the app's logging switch (com.lanvaza.utils.Logger), read at each call;
     * while it is off, every level is silent.
     */
    private static boolean isDebug() {
        return com.lanvaza.utils.Logger.isEnabled();
    }
    
    
    /**
     * A null message is logged as the text "null" instead of throwing.
     */
    public static void v(String tag, Object obj) {     // 用于显示 程序的运行细节
        if (isDebug())
            Log.v(tag, obj == null ? "null" : obj.toString());
    }

    public static void i(String tag, Object obj) {     // 用于显示 状态性 信息
        if (isDebug())
            Log.i(tag, obj == null ? "null" : obj.toString());
    }

    public static void d(String tag, Object obj) {     // 用于调试
        if (isDebug())
            Log.d(tag, obj == null ? "null" : obj.toString());
    }

    public static void w(String tag, Object obj) {     // 有问题，但是可以正常运行
        if (isDebug())
            Log.w(tag, obj == null ? "null" : obj.toString());
    }

    /**
     * e is passed on to Log.e, so its stack trace is printed with the message.
     */
    public static void e(String tag, Object obj,Throwable e) {     // 异常，运行时发生不可修复的错误
        if (isDebug())
            Log.e(tag, obj == null ? "null" : obj.toString(), e);
    }
}

/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties class.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class SystemProperties {

    @SuppressLint("PrivateApi")
    public static String getProperty(String key) {
        // Stays the result when the class or method can't be reached or the call fails, so callers
        // never see an exception.
        String ret = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            ret = (String) method.invoke(null, key);

        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

}

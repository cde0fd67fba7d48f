/*
 * Finds the name of the running process and tests whether it is the app's main process. Three
 * lookups run in order: ActivityThread through reflection, then ActivityManager's running-process
 * list matched by pid, then /proc/<pid>/cmdline. Each lookup returns null on any failure so that
 * the next one can run. The first non-empty result is cached in a static field and returned by
 * later calls.
 */
package com.alibaba.doraemon;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("PrivateApi")
public class ProcessUtils {
    /**
     * Shared cache; an empty string does not count as cached, so a failed lookup is repeated on
     * the next call.
     */
    private static String processName;

    /**
     * Never returns null: if all three lookups fail, the result is an empty string.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromManager(context);
            if (TextUtils.isEmpty(processName)) {
                processName = getProcessNameFromProc();
            }
        }
        if (processName == null) {
            processName = "";
        }
        return processName;
    }

    /**
     * Returns null when the context or the service is missing, when no running process has this
     * pid, or when the query throws.
     */
    private static String getProcessNameFromManager(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return null;
        }
        try {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info != null && info.pid == myPid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * cmdline holds NUL-separated arguments that are often NUL-padded; trim removes leading and
     * trailing characters up to space, which includes NUL, so a padded name comes back bare.
     */
    private static String getProcessNameFromProc() {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String name = in.readLine();
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
            }
            return name;
        } catch (Throwable e) {
        } finally {
            // Close failures are ignored so they never replace the value already returned.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
        }
        return null;
    }

    /**
     * Calls the static ActivityThread.currentProcessName through reflection; if the class or
     * method is absent or inaccessible, the result is null.
     */
    @SuppressLint("PrivateApi")
    private static String getCurrentProcessName() {
        try {
            Class<?> threadClz = Class.forName("android.app.ActivityThread");
            Method method = threadClz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            return (String) method.invoke(null);
        } catch (Throwable ex) {
        }
        return null;
    }

    /**
     * A null context or an empty name counts as the main process; otherwise only a name equal to
     * the package name counts, e.g. "com.example" is main and "com.example:push" is not.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String currentProcessName = getProcessName(context);
        String pkgName = context.getPackageName();
        return TextUtils.isEmpty(currentProcessName) || TextUtils.equals(currentProcessName, pkgName);
    }
}

/*
 * Finds the name of the current process and caches it in a static field. The name comes first from
 * the kernel's /proc/<pid>/cmdline file. If that gives nothing and a context is available, it
 * comes from the ActivityManager's list of running app processes, matched by pid. A null result is
 * not cached, so the lookup runs again on the next call.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.monitor.ProcedureGlobal;

import java.io.FileInputStream;
import java.util.List;

/**
 * 进程名provider.
 */
public final class ProcessNameProvider {

    private static String cachedProcessName;

    public static String getProcessName() {
        // Fetched on every call, but used only when no name is cached and cmdline gave nothing.
        Context context = ProcedureGlobal.instance().context();
        if (TextUtils.isEmpty(cachedProcessName)) {
            String cmdlineName = readCmdlineName();
            // If cmdline is unreadable and the context is null, null is cached, so the next call
            // tries both sources again.
            cachedProcessName = TextUtils.isEmpty(cmdlineName) && context != null ? findProcessName(context) : cmdlineName;
        }
        return cachedProcessName;
    }

    private static String findProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // A name found by an earlier lookup is returned without querying the system.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
            if (appProcessInfo == null) {
                continue;
            }
            // Only the entry whose pid equals this process's pid counts; the loop stops at the
            // first match.
            if (appProcessInfo.pid == currentPid) {
                cachedProcessName = appProcessInfo.processName;
                break;
            }
        }
        return cachedProcessName;
    }

    private static String readCmdlineName() {
        String proc = "/proc/" + android.os.Process.myPid() + "/" + "cmdline";
        int num = 0;
        // 1024 bytes is the most read, so a longer cmdline is cut at that size.
        byte[] res = new byte[1024];
        FileInputStream fos = null;
        try {
            fos = new FileInputStream(proc);
            num = fos.read(res);
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        if (num > 0) {
            // cmdline separates arguments with NUL bytes. trim() strips trailing NULs because it
            // removes every char up to U+0020, so "name\0" becomes "name".
            return new String(res, 0, num).trim();
        }
        // Reached when the open or read fails, leaving num at 0, or when the file is empty and
        // read returns -1.
        return null;
    }

}

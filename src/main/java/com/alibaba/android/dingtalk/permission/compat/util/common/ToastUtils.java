/*
 * Shows a short toast, through the host library's toast helper when in the main process with the
 * toast-hook feature on, otherwise directly. Direct toasts are moved onto the main thread through
 * MainLooperHandler, and identical text is dropped while it sits in lastMessage, which is cleared
 * two seconds after each toast shown.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.alibaba.doraemon.ProcessUtils;

public class ToastUtils {

    /**
     * Read and written only on the main thread, because showToast and its clearing runnable both
     * run there.
     */
    private static String lastMessage;

    public static void show(Context context, String message) {
        // The feature check defaults to true when no host is set, so main-process calls go to the
        // host helper unless the feature is switched off.
        if (ProcessUtils.isMainProcess(context) && FeatureUtils.isFeatureOpen("f_hook_toast_enabled")) {
            com.alibaba.doraemon.androidutils.ToastUtils.show(context, message);
        } else if (context != null && !TextUtils.isEmpty(message)) {
            if (CommonUtils.isMainThread()) {
                showToast(context, message);
            } else {
                MainLooperHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, message);
                    }
                });
            }
        }
    }

    private static void showToast(Context context, String message) {
        // A repeat of the text still in lastMessage is dropped; e.g. two calls with "Saved" 500 ms
        // apart show one toast.
        if (TextUtils.equals(message, lastMessage)) {
            return;
        }
        lastMessage = message;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        try {
            toast.show();
        } catch (Throwable e) {
            // ignore
        }
        // Reopens the door for the same text after 2000 ms.
        MainLooperHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastMessage = "";
            }
        }, 2000);
    }

}

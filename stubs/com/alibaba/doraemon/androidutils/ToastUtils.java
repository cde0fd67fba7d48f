/*
 * Stand-in for the DingTalk doraemon SDK's toast helper, which no registry serves: it shows the
 * message as a plain short Toast. Only the member that the app calls is here.
 */
package com.alibaba.doraemon.androidutils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}

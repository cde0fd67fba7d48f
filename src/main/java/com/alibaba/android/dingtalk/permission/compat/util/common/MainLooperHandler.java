/*
 * A single Handler bound to the main looper, built lazily and thread-safely by the holder class on
 * the first getInstance call, so posted work runs on the UI thread.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

    public static MainLooperHandler getInstance() {
        return HandlerInstanceHolder.instance;
    }

    private static class HandlerInstanceHolder {
        static final MainLooperHandler instance = new MainLooperHandler(Looper.getMainLooper());
    }

    private MainLooperHandler(Looper looper) {
        super(looper);
    }

}

package com.taobao.application.common.impl;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The monitor's own thread: listener changes and notifications run on it one after another.
 */
public final class ApmImpl {

    private static final ApmImpl INSTANCE = new ApmImpl();

    private Handler handler;

    private ApmImpl() {
    }

    public static ApmImpl instance() {
        return INSTANCE;
    }

    public synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("apm");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }
}

package com.alibaba.doraemon.log;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background thread that the loggers flush on.
 */
public final class Bootstrap {

    private static final Bootstrap INSTANCE = new Bootstrap();

    private HandlerThread thread;

    private Bootstrap() {
    }

    public static Bootstrap getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first calls start only one thread. The thread is created on the
     * first call and reused by every later call.
     */
    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("doraemon-bootstrap");
            thread.start();
        }
        return thread.getLooper();
    }
}

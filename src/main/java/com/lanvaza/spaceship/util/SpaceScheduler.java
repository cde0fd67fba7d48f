/*
 * Gives one RxJava scheduler backed by a dedicated HandlerThread that starts when the class loads.
 * It also checks whether the caller is on that thread or on the main thread.
 */
package com.lanvaza.spaceship.util;

import android.content.Context;
import android.os.HandlerThread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SpaceScheduler {

    private static SpaceScheduler instance = new SpaceScheduler();

    private Scheduler scheduler;
    private long threadId;

    public static Scheduler getScheduler() {
        return getInstance().scheduler;
    }

    public static SpaceScheduler getInstance() {
        return instance;
    }

    private SpaceScheduler() {
        HandlerThread thread = new HandlerThread("Spaceship Core");
        thread.start();
        // Work scheduled here runs one task at a time on that thread's looper.
        scheduler = AndroidSchedulers.from(thread.getLooper());
        // Saved so that isOnSpaceThread() can compare thread ids without keeping the thread
        // object.
        threadId = thread.getId();
    }

    public static boolean isOnSpaceThread() {
        return Thread.currentThread().getId() == instance.threadId;
    }

    public static boolean isMainThread(Context context) {
        return Thread.currentThread().getId() == context.getMainLooper().getThread().getId();
    }

}

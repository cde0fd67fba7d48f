/*
 * Eagerly created singleton that starts a dedicated HandlerThread when the class loads and exposes
 * its looper as an RxJava Scheduler for work posted to that thread. It keeps that thread's id so
 * isCoreThread can tell whether the caller runs on it.
 */
package app.core2;

import android.content.Context;
import android.os.HandlerThread;

import io.reactivex.Scheduler;

import schedulers.SchedulerProvider;

public class SpaceshipCore {
    private static SpaceshipCore INSTANCE = new SpaceshipCore();

    private Scheduler handler;
    private long threadId;

    private SpaceshipCore() {
        HandlerThread handlerThread = new HandlerThread("Spaceship Core");
        handlerThread.start();
        handler = SchedulerProvider.fromLooper(handlerThread.getLooper());
        threadId = handlerThread.getId();
    }

    public static Scheduler getHandler() {
        return getInstance().handler;
    }

    public static SpaceshipCore getInstance() {
        return INSTANCE;
    }

    public static boolean isCoreThread() {
        return Thread.currentThread().getId() == INSTANCE.threadId;
    }

    /**
     * Compares the caller's id with that of the thread behind the context's main looper.
     */
    public static boolean isMainThread(Context context) {
        return Thread.currentThread().getId() == context.getMainLooper().getThread().getId();
    }
}

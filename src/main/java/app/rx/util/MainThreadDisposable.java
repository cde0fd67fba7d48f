/*
 * Base disposable whose onDispose hook runs at most once. The atomic flag lets only the first
 * dispose call through. When that call is on the main looper, the hook runs inline; from any other
 * thread, the hook is handed to the SchedulerProvider.mainThread() scheduler instead.
 */
package app.rx.util;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable {

    private final AtomicBoolean disposed = new AtomicBoolean();

    /**
     * Called once, when this disposable is first disposed.
     */
    protected abstract void onDispose();

    @Override
    public final void dispose() {
        if (disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                SchedulerProvider.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // This turns true as soon as dispose is called, which can be before a posted onDispose has
        // actually run.
        return disposed.get();
    }
}

/*
 * Routes work onto one named background thread. The returned Executor runs a task at once when the
 * caller is already on that thread, and otherwise hands it through an RxJava Scheduler to a
 * single-thread executor.
 */
package dbthread;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DbExecutors {
    private static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor(r -> newDbThread(r));

    public static Executor getExecutor() {
        return r -> dispatch(r);
    }

    private static void dispatch(Runnable runnable) {
        // 已在数据库线程上时直接执行，否则切换到该线程
        if ("pool-db-concurrency-single-thread".equals(Thread.currentThread().getName())) {
            runnable.run();
        } else {
            Completable.fromRunnable(runnable).subscribeOn(getScheduler()).subscribe();
        }
    }

    private static Thread newDbThread(Runnable runnable) {
        return new Thread(runnable, "pool-db-concurrency-single-thread");
    }

    public static Scheduler getScheduler() {
        // Each call wraps the same executor in a new Scheduler, so every returned Scheduler runs
        // work on the one named thread.
        return Schedulers.from(singleThreadExecutor);
    }
}

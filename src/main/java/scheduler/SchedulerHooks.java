package scheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import functions.Function;

/**
 * Hooks that can replace or wrap schedulers.
 */
public final class SchedulerHooks {
    /**
     * A null hook means the callable or scheduler is used directly.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;

    private static volatile Function<Scheduler, Scheduler> onHandler;

    /**
     * Lets hook functions throw checked exceptions: propagate rethrows unchecked ones unchanged
     * and wraps checked ones in RuntimeException.
     */
    static <T, R> R applyUnchecked(Function<T, R> f, T v) {
        try {
            return f.apply(v);
        } catch (Throwable ex) {
            throw io.reactivex.exceptions.Exceptions.propagate(ex);
        }
    }

    /**
     * Applies the init handler to the scheduler callable.
     *
     * @param onScheduleHandler the hook function
     * @param schedulerCallable the callable that returns a Scheduler instance
     * @return the non-null Scheduler returned by the hook function
     */
    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> onScheduleHandler, Callable<Scheduler> schedulerCallable) {
        Scheduler scheduler = applyUnchecked(onScheduleHandler, schedulerCallable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callInitScheduler(Callable<Scheduler> t) {
        try {
            Scheduler scheduler = t.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            // The null check above also passes through here; being unchecked, it is rethrown as
            // is.
            throw io.reactivex.exceptions.Exceptions.propagate(ex);
        }
    }
    /**
     * Applies the init handler if set or calls call().
     * @param t the callable to call
     * @return the non-null scheduler returned by the handler or callback
     * @throws NullPointerException if t is null
     * @throws NullPointerException if the handler or callable returns a null value
     */
    public static Scheduler initScheduler(Callable<Scheduler> t) {
        if (t == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read the volatile field once so a concurrent change cannot switch handlers between check
        // and use.
        Function<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callInitScheduler(t);
        }
        return applyInitHandler(f, t);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = onHandler;
        if (f == null) {
            return scheduler;
        }
        // Unlike the init path, a null result from this hook is returned without a check.
        return applyUnchecked(f, scheduler);
    }
}

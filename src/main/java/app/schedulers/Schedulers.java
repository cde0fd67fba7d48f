package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.i_2;
import io.reactivex.internal.schedulers.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static factory methods for returning standard {@link Scheduler}s.
 */
public final class Schedulers {
    /**
     * Each default scheduler is built from a Callable supplier passed to yi.a_2. TRAMPOLINE is
     * taken directly from j_2.
     */
    static final Scheduler NEW_THREAD = yi.a_2.h(new NewThreadSupplier());
    static final Scheduler COMPUTATION = yi.a_2.e(new ComputationSupplier());
    static final Scheduler IO = yi.a_2.f(new IoSupplier());
    static final Scheduler TRAMPOLINE = j_2.g();
    static final Scheduler SINGLE = yi.a_2.g(new SingleSupplier());

    /**
     * This returns the result of yi.a_2.t applied to IO rather than the IO field itself.
     */
    public static Scheduler io() {
        return yi.a_2.t(IO);
    }

    public static Scheduler computation() {
        return yi.a_2.r(COMPUTATION);
    }

    public static Scheduler newThread() {
        return yi.a_2.v(NEW_THREAD);
    }

    /**
     * Converts an {@link Executor} into a new Scheduler instance.
     *
     * @param executor
     *            the executor to wrap
     * @return the new Scheduler wrapping the Executor
     */
    public static Scheduler fromExecutor(Executor executor) {
        // Each call creates a new scheduler, so several schedulers can share one executor.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * This is returned as stored, without the yi.a_2 step the other accessors use.
     */
    public static Scheduler trampoline() {
        return TRAMPOLINE;
    }

    /**
     * The holder idiom means the JVM initializes a holder class only on first access. Each
     * scheduler is therefore created lazily and once.
     */
    static final class IoHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.d_2();
    }

    static final class NewThreadHolder {
        static final Scheduler INSTANCE = new i_2();
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.a_2();
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.e_2();
    }

    /**
     * Suppliers defer touching the holder until call() is invoked.
     */
    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }
}

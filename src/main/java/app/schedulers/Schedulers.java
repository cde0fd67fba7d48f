package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static factory methods for returning standard {@link Scheduler}s.
 */
public final class Schedulers {
    /**
     * Each default scheduler is built from a Callable supplier passed to RxJavaPlugins. TRAMPOLINE is
     * taken directly from TrampolineScheduler.
     */
    static final Scheduler NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
    static final Scheduler COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
    static final Scheduler IO = RxJavaPlugins.initIoScheduler(new IoSupplier());
    static final Scheduler TRAMPOLINE = TrampolineScheduler.instance();
    static final Scheduler SINGLE = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

    /**
     * This returns the result of RxJavaPlugins.onIoScheduler applied to IO rather than the IO field itself.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }

    /**
     * Converts an {@link Executor} into a new Scheduler instance.
     *
     * @param executor
     *            the executor to wrap
     * @return the new Scheduler wrapping the Executor
     */
    public static Scheduler from(Executor executor) {
        // Each call creates a new scheduler, so several schedulers can share one executor.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * This is returned as stored, without the RxJavaPlugins step the other accessors use.
     */
    public static Scheduler trampoline() {
        return TRAMPOLINE;
    }

    /**
     * The holder idiom means the JVM initializes a holder class only on first access. Each
     * scheduler is therefore created lazily and once.
     */
    static final class IoHolder {
        static final Scheduler INSTANCE = new IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new ComputationScheduler();
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new SingleScheduler();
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

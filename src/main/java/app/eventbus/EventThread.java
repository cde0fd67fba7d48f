package app.eventbus;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A dedicated thread for running tasks. When a task is posted it is enqueued and the thread starts up to process it. Once there is no more
 * work to be done the thread shuts down.
 */
public class EventThread extends Thread {
	private static final Logger logger = Logger.getLogger(EventThread.class.getName());

	/**
	 * Counts tasks that are queued or running. Guarded by the class lock.
	 */
	private static int pendingTasks = 0;
	private static EventThread instance;
	private static ExecutorService executor;
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			// The factory records the thread it creates so that isEventThread can compare against
			// it.
			instance = new EventThread(runnable);
			instance.setName("EventThread");
			instance.setDaemon(currentThread().isDaemon());
			return instance;
		}
	};

	/**
	 * Runs the task. If we are already on the event thread it is run immediately.
	 */
	public static void post(final Runnable runnable) {
		// A task posted from the event thread runs synchronously, ahead of anything still queued.
		if (isEventThread()) {
			runnable.run();
		} else {
			EventThread.enqueue(runnable);
		}
	}

	/**
	 * @return True if the current thread is the shared {@link EventThread}
	 */
	public static boolean isEventThread() {
		return EventThread.currentThread() == instance;
	}

	/**
	 * Enqueue so it runs on the event thread.
	 */
	public static void enqueue(final Runnable runnable) {
		final Executor executor1;
		synchronized (EventThread.class) {
			pendingTasks++;
			// A new executor is created lazily once the previous one has been shut down.
			if (executor == null) {
				executor = Executors.newSingleThreadExecutor(threadFactory);
			}
			executor1 = executor;
		}

		executor1.execute(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Throwable e) {
					// The task's exception is logged and rethrown, and the finally block still
					// decrements the count.
					logger.log(Level.SEVERE, "Task threw exception", e);
					throw e;
				} finally {
					synchronized (EventThread.class) {
						pendingTasks--;
						// When the last pending task finishes, the executor is shut down and
						// cleared, so the next enqueue starts a fresh thread.
						if (pendingTasks == 0) {
							executor.shutdown();
							executor = null;
							instance = null;
						}
					}
				}
			}
		});
	}

	private EventThread(Runnable runnable) {
		super(runnable);
	}
}

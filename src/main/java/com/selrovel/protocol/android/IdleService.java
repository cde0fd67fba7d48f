/*
 * Reports idle periods to IdleObservers: resetIdleTimer schedules a timer task whose run sets
 * idlePending and posts message 1, delivered as onIdleStart on the main thread, and markActive
 * cancels the timer and, if idle was signalled, posts message 2 for onIdleStop. When enabled is
 * false the constructor creates nothing and both public methods return at once.
 */
package com.selrovel.protocol.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdleService {

    /**
     * The scheduler, handler and observer list are created only when enabled is true at the first
     * getInstance.
     */
    private IdleService() {
        if(enabled) {
            scheduler = new ThreadScheduler("idle-serv");
            handler = new IdleHandler(Looper.getMainLooper());
            observers = new CopyOnWriteArrayList<IdleObserver>();
        }
    }

    private static IdleService instance;
    private static boolean enabled;

    /**
     * Synchronized lazy singleton.
     */
    public static synchronized IdleService getInstance() {
        if (instance == null) instance = new IdleService();
        return instance;
    }

    private TimerScheduler scheduler;
    private IdleTimerTask idleTimer = null;
    private IdleHandler handler;
    /**
     * Volatile because the timer task's run sets it without the lock, while markActive reads and
     * clears it under the instance lock.
     */
    private volatile boolean idlePending = false;
    private List<IdleObserver> observers;

    class IdleHandler extends Handler {
        IdleHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Observers run in list order, and each failure is logged without stopping the rest.
            switch (msg.what) {
                case 1:
                    TraceLogger.info("[idle-serv] handle onIdleStart");
                    for (IdleObserver obs : observers) {
                        try {
                            obs.onIdleStart();
                        } catch (Exception e) {
                            TraceLogger.logErrorWithCause("[idle-serv] observer onIdleStart err", e);
                        }
                    }
                    break;
                case 2:
                    TraceLogger.info("[idle-serv] handle onIdleStop");
                    for (IdleObserver obs : observers) {
                        try {
                            obs.onIdleStop();
                        } catch (Exception e) {
                            TraceLogger.logErrorWithCause("[idle-serv] observer onIdleStop err", e);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replaces any pending timer so only the task from the latest call stays scheduled; with no
     * observers nothing is scheduled.
     */
    public synchronized void resetIdleTimer() {
        if(!enabled) return;
        if (observers.isEmpty()) return;

        if (idleTimer != null) {
            idleTimer.cancel();
            scheduler.remove(idleTimer);
        }
        idleTimer = new IdleTimerTask("idle-serv-timer");
        scheduler.schedule(idleTimer);
    }

    public synchronized void markActive() {
        if(!enabled) return;
        if (observers.isEmpty()) return;

        if (idleTimer != null) {
            idleTimer.cancel();
            scheduler.remove(idleTimer);
            idleTimer = null;
        }

        // onIdleStop is posted only after an onIdleStart was signalled, so a markActive before the
        // timer fires just cancels it.
        if (idlePending) {
            idlePending = false;
            Message msg = handler.obtainMessage(2);
            handler.sendMessage(msg);
        }
    }

    class IdleTimerTask extends TimerScheduler.TimerTask2 {

        protected IdleTimerTask(String name) {
            super(name, 60 * 1000);
        }

        @Override
        public void run() {
            idlePending = true;
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        }
    }

}

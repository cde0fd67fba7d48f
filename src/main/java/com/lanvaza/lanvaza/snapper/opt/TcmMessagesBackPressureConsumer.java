/*
 * Runs a throttled, short-lived messaging session whenever a broadcast arrives. onReceive goes
 * ahead only if no last-run time is stored or 30 minutes have passed since that time. It then
 * stores the current time and starts the session. The session opens the connection on the
 * single-thread executor, waits 15 seconds, and then stops messaging only if an observer reports
 * zero live activities.
 */
package com.lanvaza.lanvaza.snapper.opt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.MessagingProxy;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * In case of too often consumption operations,
 * you should record the LAST CONSUMPTION TIME of it and judge if it should run.
 */
public class TcmMessagesBackPressureConsumer extends BroadcastReceiver {

  private static final String TAG = TcmMessagesBackPressureConsumer.class.getSimpleName();
  private static final int CONSUMPTION_MIN_INTERVAL_SECONDS = 30 * 60; // 30 minutes
  private static final int CONSUMPTION_PROCESS_DURATION_SECONDS = 15; // 15 seconds
  private static final String SP_KEY_LAST_CONSUMPTION_TIME = "SP_KEY_LAST_CONSUMPTION_TIME";

  /**
   * subscribeOn makes the openConnection call run on this thread.
   */
  private final Executor consumptionExecutor = Executors.newSingleThreadExecutor();
  private SharedPreferences sharedPreferences;
  private LiveActivityStackObserver observer;

  public TcmMessagesBackPressureConsumer(@NonNull SharedPreferences sharedPreferences,
                                         @Nullable LiveActivityStackObserver observer) {
    this.sharedPreferences = sharedPreferences;
    this.observer = observer;
  }

  // Opens messaging on subscribe; after the process duration, stops it again if no activity is alive.
  private void consumeBackPressure() {
    (
        io.reactivex.Completable.timer(CONSUMPTION_PROCESS_DURATION_SECONDS, TimeUnit.SECONDS)
        .doOnSubscribe(disposable -> {
          LogUtils.debug(TAG, "START consuming web socket messages back pressure");
          MessagingProxy.openConnection();
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.from(consumptionExecutor))
        .doOnComplete(() -> {
          // A null observer, or any started activity, leaves the connection open.
          if (null != observer && 0 == observer.getLiveActivityCount()) {
            LogUtils.debug(TAG, "STOP consuming web socket messages back pressure");
            MessagingProxy.stopMessaging();
          }
        })
    ).subscribe();
  }

  private boolean isLastConsumptionTooLongAgo() {
    // With no stored time the check passes, so the first broadcast runs.
    boolean isLongEnough = !sharedPreferences.contains(SP_KEY_LAST_CONSUMPTION_TIME);
    if (!isLongEnough) {
      final long lastTimeMillis = sharedPreferences.getLong(SP_KEY_LAST_CONSUMPTION_TIME, 0);
      // Example: a stored time of 10:00:00 gives a threshold of 10:30:00, so a broadcast at 10:29
      // is refused and one at 10:31 runs.
      isLongEnough = new Date().after(DateKt.addField(new Date(lastTimeMillis),
          CONSUMPTION_MIN_INTERVAL_SECONDS, Calendar.SECOND));
    }

    if (!isLongEnough) {
      LogUtils.debug(TAG, "should NOT consume web socket messages back pressure, requesting too frequently");
    }
    return isLongEnough;
  }

  private void recordConsumptionTime() {
    LogUtils.debug(TAG, "RECORDING web socket message consumption time");
    // apply updates the in-memory value at once, so the next check sees it even before the disk
    // write finishes.
    sharedPreferences.edit()
        .putLong(SP_KEY_LAST_CONSUMPTION_TIME, new Date().getTime())
        .apply();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Because the time is recorded before the session starts, a broadcast during the 15-second
    // session is refused by the interval check.
    if (isLastConsumptionTooLongAgo()) {
      recordConsumptionTime();
      consumeBackPressure();
    }
  }
}

/*
 * Service started over and over by a repeating alarm. scheduleAlarm sets up an inexact, repeating
 * wakeup alarm that starts this service. Each start calls PushHelper.keepAlive only when a user id
 * is stored in preferences.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvaza.lanvaza.preference.PreferencesManager;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.lanvaza.util.PushHelper;

public class KeepPushService extends Service {

    private static final String TAG = KeepPushService.class.getSimpleName();

    public static void scheduleAlarm(Context context) {
        final Intent intent = new Intent(context, KeepPushService.class);
        // Request code 0 with no flags makes repeated calls produce an equal PendingIntent, so
        // scheduling again replaces the earlier alarm instead of adding a second one.
        final PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run is due at once, then about every 10 * 1000 ms, which is 10 seconds. Being
        // inexact, the firings may be shifted or batched by the system, and the wakeup type lets
        // them fire while the device sleeps.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(), 10 * 1000, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String userId = PreferencesManager.getInstance().getString("tb_user_id");
        // A missing or empty user id skips the call, and the start is only logged.
        if (!TextUtils.isEmpty(userId)) {
            PushHelper.keepAlive(this);
        }
        LogUtils.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

}

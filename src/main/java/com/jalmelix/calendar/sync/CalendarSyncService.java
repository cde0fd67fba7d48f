/*
 * Bound service that hands the calendar sync adapter's binder to the sync framework. The adapter
 * sits in a static field and is created at most once per process, under a lock, so later service
 * creations reuse it. onBind relies on onCreate having already filled that field.
 */
package com.jalmelix.calendar.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class CalendarSyncService extends Service {
    private static final Object SYNC_ADAPTER_LOCK = new Object();

    private static CalendarSyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SYNC_ADAPTER_LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new CalendarSyncAdapter(getApplicationContext(),true);
            }
        }
        Log.d("CalendarSyncService", "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("CalendarSyncService", "OnBind");
        return syncAdapter.getSyncAdapterBinder();
    }
}

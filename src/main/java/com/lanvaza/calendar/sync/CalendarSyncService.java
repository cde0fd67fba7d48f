/*
 * Hands the sync framework the binder of one CalendarSyncAdapter that all instances of this
 * service share. onCreate builds the adapter once under syncLock, and onBind returns its binder
 * only while both calendar permissions are granted; otherwise it cancels syncing and returns null.
 */
package com.lanvaza.calendar.sync;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class CalendarSyncService extends Service {

    private static CalendarSyncAdapter syncAdapter = null;
    private static final Object syncLock = new Object();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            return syncAdapter == null ? null : syncAdapter.getSyncAdapterBinder();
        } else {
            CalendarSyncUtils.cancelSync(this);
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A failure building the adapter is printed and swallowed, leaving syncAdapter null, so
        // onBind then returns null.
        try {
            synchronized (syncLock) {
                if (syncAdapter == null) {
                    syncAdapter = new CalendarSyncAdapter(getApplicationContext(), true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

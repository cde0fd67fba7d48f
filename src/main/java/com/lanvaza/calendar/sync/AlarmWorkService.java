/*
 * Runs calendar sync requests off the main thread through JobIntentService. enqueueSyncWork queues
 * an intent. onHandleWork then takes the account from AccountHelper, turns on automatic calendar
 * sync, marks the calendar syncable and requests a full manual sync; it does nothing when there is
 * no account.
 */
package com.lanvaza.calendar.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.app.JobIntentService;

public class AlarmWorkService extends JobIntentService {
    private static final String logTag = AlarmWorkService.class.getSimpleName();

    public static void enqueueSyncWork(Context context, Intent work) {
        // JobIntentService needs one fixed job ID for each service class, so every enqueue of this
        // service must pass this same value.
        enqueueWork(context, AlarmWorkService.class, 0x1010, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(logTag, "onHandleIntent");
        Account account = AccountHelper.getAccount(this);
        if (account == null) {
            return;
        }

        ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
        ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);

        Bundle bundle = new Bundle();
        bundle.putBoolean("syncAll", true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        ContentResolver.requestSync(account, CalendarContract.AUTHORITY, bundle);
    }
}

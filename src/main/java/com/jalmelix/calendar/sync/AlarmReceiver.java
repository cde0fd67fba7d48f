/*
 * Responds to any broadcast by making sure the sync account exists and is syncable with automatic
 * sync for the calendar provider authority. It then cancels any sync that is pending or running
 * for that account and queues a fresh manual, expedited sync with the syncAll flag set.
 */
package com.jalmelix.calendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");

        String accountName = "Lanvaza-Calendar";
        String accountType = "com.mycalendar.sync";
        String authority = "com.android.calendar";

        Account mAccount = new Account(accountName, accountType);
        AccountManager am = (AccountManager) context.getSystemService(
                Context.ACCOUNT_SERVICE);

        // addAccountExplicitly returns false when the account already exists, and the result is
        // not checked, so repeated broadcasts keep reusing the same account.
        am.addAccountExplicitly(mAccount, null, null);

        ContentResolver.setSyncAutomatically(mAccount, authority, true);
        ContentResolver.setIsSyncable(mAccount, authority, 1);

        // Cancelling first lets the request below start a new sync with these extras instead of
        // leaving an earlier queued or running one in place.
        if (ContentResolver.isSyncPending(mAccount, authority) ||
                ContentResolver.isSyncActive(mAccount, authority)) {
            ContentResolver.cancelSync(mAccount, authority);
        }

        Bundle extras = new Bundle();
        extras.putBoolean("syncAll", true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        ContentResolver.requestSync(mAccount, authority, extras);
    }
}

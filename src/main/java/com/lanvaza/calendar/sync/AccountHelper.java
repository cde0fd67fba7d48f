package com.lanvaza.calendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Looks up the calendar sync account that CalendarSyncUtils.createAccount adds, without adding it.
 */
public class AccountHelper {

    private static final String ACCOUNT_NAME = "Example-Calendar";
    private static final String ACCOUNT_TYPE = "com.mycalendar.sync";

    /**
     * Returns the sync account when it has been added, else null.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        for (Account account : accounts) {
            if (ACCOUNT_NAME.equals(account.name)) {
                return account;
            }
        }
        return null;
    }
}

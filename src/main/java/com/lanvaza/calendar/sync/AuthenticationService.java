/*
 * Exposes a CalendarAccountAuthenticator through binding. onCreate builds the authenticator with
 * this service as its context, and onBind returns its binder, so onBind depends on onCreate having
 * run first, as the service lifecycle ensures.
 */
package com.lanvaza.calendar.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.account2.CalendarAccountAuthenticator;

public class AuthenticationService extends Service {

    private CalendarAccountAuthenticator authenticator;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.authenticator = new CalendarAccountAuthenticator(this);
    }
}

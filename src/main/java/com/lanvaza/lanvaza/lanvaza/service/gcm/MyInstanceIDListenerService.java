/*
 * Whenever the InstanceID token is refreshed, starts RegistrationIntentService so that a token is
 * fetched and registered again.
 */
package com.lanvaza.lanvaza.lanvaza.service.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * InstanceID 修改时触发
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}

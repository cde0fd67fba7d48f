/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.agoo), which no Maven registry serves: one of the push
 * components that the privacy dialog enables once the policy is accepted; it does no work here.
 */
package com.taobao.agoo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TaobaoMessageIntentReceiverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.agoo), which no Maven registry serves: one of the push
 * components that the privacy dialog enables once the policy is accepted; it does no work here.
 */
package com.taobao.agoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AgooCommondReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

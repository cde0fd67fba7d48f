/*
 * A broadcast receiver whose onReceive is empty, so every intent delivered to it has no effect.
 */
package com.lanvaza.calendar.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

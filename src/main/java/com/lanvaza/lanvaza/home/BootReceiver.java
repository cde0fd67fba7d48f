package com.lanvaza.lanvaza.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvaza.utils.SharedPrefProvider;

import app.common.AttentionListPresenter;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED this sets the daily reminder again at the
 * stored time. HomePresenter2 enables it once a user has logged in.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        int hour = SharedPrefProvider.getReminderPreferences().getInt("tb_reminder_hourOfDay", 8);
        int minute = SharedPrefProvider.getReminderPreferences().getInt("tb_reminder_minute", 0);
        AttentionListPresenter.scheduleDailyAlarm(context, true, hour, minute);
    }
}

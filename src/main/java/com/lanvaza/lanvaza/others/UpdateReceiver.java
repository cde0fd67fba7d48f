package com.lanvaza.lanvaza.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the daily reminder alarm (set by UiUtil.setReminderNotification and
 * AttentionListPresenter.scheduleDailyAlarm, cancelled on logout). Each time it fires, AlarmService
 * counts today's tasks and events and hands them to {@link AlarmReceiver}, which posts the
 * reminder.
 */
public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(context, AlarmService.class);
        work.putExtra("requestAction", "myTask&myEvent");
        AlarmService.enqueue(context, work);
    }
}

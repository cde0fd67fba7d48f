/*
 * Turns the task and event counts broadcast by AlarmService into a reminder notification that
 * opens HomeActivity. It does nothing while no account is logged in. The message is one of four
 * strings, chosen by which counts are positive, and each notification shown is tracked as an
 * analytics event.
 */
package com.lanvaza.lanvaza.others;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.todo.R;

import app.common.Analytics;

import app.notification3.NotificationDispatcher;

/**
 *  责任接口参照 {@link AlarmService}
 * */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AccountManager2.getInstance().isLogin()) {
            return;
        }
        // Missing extras default to 0, so a broadcast with no counts falls through to the default
        // message.
        int taskCount = intent.getIntExtra("taskCount", 0);
        int eventCount = intent.getIntExtra("eventCount", 0);
        Resources res = context.getResources();
        String message;
        if (taskCount == 0 && eventCount == 0) {
            message = res.getString(R.string.notification_title_default);
        } else {
            if (taskCount > 0 && eventCount > 0) {
                // Both counts are positive, so the format gets a count and its noun for tasks,
                // then for events. getQuantityString picks the noun form that fits each count,
                // such as 1 task versus 3 tasks.
                message = String.format(res.getString(R.string.notification_title_all),
                        String.valueOf(taskCount), res.getQuantityString(R.plurals.common_tasks_nouns, taskCount),
                        String.valueOf(eventCount), res.getQuantityString(R.plurals.common_events_nouns, eventCount));
            } else if (taskCount > 0) {
                message = String.format(res.getString(R.string.notification_title_task_only),
                        String.valueOf(taskCount), res.getQuantityString(R.plurals.common_tasks_nouns, taskCount));
            } else {
                // Reached when taskCount is not positive and the two counts are not both zero.
                message = String.format(res.getString(R.string.notification_title_event_only),
                        String.valueOf(eventCount), res.getQuantityString(R.plurals.common_events_nouns, eventCount));
            }
        }
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.addCategory("category_daily_reminder");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // addParentStack puts HomeActivity's declared parents under it, so Back from the opened
        // screen follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(homeIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its extras
        // are refreshed on each reminder.
        PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_MUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, NotificationDispatcher.getInstance().getDefaultChannelId(notificationManager))
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_tbstatus).setColor(context.getResources().getColor(R.color.tb_color_grey_22))
                //设置通知栏大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        // The id is fixed, so each reminder replaces the previous notification instead of stacking
        // another.
        notificationManager.notify(201503, nBuilder.build());

        Analytics.newEvent().putResource(R.string.category_task, R.string.e_notificationDisplay).track(R.string.action_schedule);
    }
}

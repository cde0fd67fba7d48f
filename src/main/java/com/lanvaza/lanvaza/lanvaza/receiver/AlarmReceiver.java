/*
 * Turns a scheduled alarm broadcast into a daily reminder notification, but only while an account
 * is logged in. The task and event counts in the intent extras pick one of four message templates,
 * which are filled with the counts and their plural nouns. Tapping the notification opens
 * HomeActivity on a back stack built from its declared parents. Posting the notification also
 * records a "daily" open-notification event through EventTracker.
 */
package com.lanvaza.lanvaza.lanvaza.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.AccountManager;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.util.EventTracker;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Resources resources;
        // When no account is logged in, nothing happens at all: no notification is posted and no
        // tracking event is recorded.
        if (AccountManager.getInstance().isLoggedIn()) {
            // A missing extra reads as 0, so an intent carrying neither count falls into the
            // no-task, no-event message.
            int num_of_tasks = intent.getIntExtra("taskCount", 0);
            int num_of_events = intent.getIntExtra("eventCount", 0);

            resources = context.getResources();
            String title = null;
            // There are four cases: both counts zero, both positive, only tasks positive, and
            // otherwise only events.
            if (num_of_tasks == 0 && num_of_events == 0) {
                title = resources.getString(R.string.daily_reminder_noTask_noEvent);
            } else if (num_of_tasks > 0 && num_of_events > 0) {
                String tasks_amount = String.valueOf(num_of_tasks);
                String tasks_str = resources.getQuantityString(R.plurals.task_quantity, num_of_tasks);
                String events_amount = String.valueOf(num_of_events);
                String events_str = resources.getQuantityString(R.plurals.event_quantity, num_of_events);

                String formatStr = resources.getString(R.string.daily_reminder_task_event);
                // For example, 3 tasks and 1 event fill the four slots in order with "3", the
                // plural form of task_quantity for 3, "1" and the singular form of event_quantity.
                title = String.format(formatStr, tasks_amount, tasks_str, events_amount, events_str);
            } else if (num_of_tasks > 0) {
                String tasks_amount = String.valueOf(num_of_tasks);
                String tasks_str = resources.getQuantityString(R.plurals.task_quantity, num_of_tasks);

                String formatStr = resources.getString(R.string.daily_reminder_only_task);
                title = String.format(formatStr, tasks_amount, tasks_str);
            } else {
                String events_amount = String.valueOf(num_of_events);
                String events_str = resources.getQuantityString(R.plurals.event_quantity, num_of_events);

                String formatStr = resources.getString(R.string.daily_reminder_only_event);
                title = String.format(formatStr, events_amount, events_str);
            }

            Intent i = new Intent(context, HomeActivity.class);
            // The category lets this launch of HomeActivity be told apart from other launches of
            // it.
            i.addCategory("category_daily_reminder");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // With the parent stack added first, Back from HomeActivity walks its declared parents
            // instead of leaving the app.
            stackBuilder.addParentStack(HomeActivity.class);
            stackBuilder.addNextIntent(i);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder
            // and refreshes its extras each time.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(context.getString(R.string.lanvaza))
                    .setContentText(title)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_status_notification)
                    .setColor(context.getResources().getColor(R.color.tb_color_grey_22))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large_remind));

            // A fixed notification id makes each new reminder replace the previous one instead of
            // stacking up.
            notificationManager.notify(201503, builder.build());

            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_daily).track(R.string.a_event_open_notification);
        }
    }
}

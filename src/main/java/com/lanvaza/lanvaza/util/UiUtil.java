/*
 * Static helpers for signing out, daily reminder alarms and small display rules. signOut runs the
 * teardown in a fixed order. It stops notification work, asks the server to drop the push
 * registration, removes stored accounts and blanks the saved login state. It then clears
 * notifications, cookies and the reminder alarm, refreshes widgets and, for an Activity, restarts
 * at GuideActivity. setReminderNotification and cancelAlarm build the same broadcast PendingIntent
 * for UpdateReceiver with request code 0, so either can cancel the alarm the other set.
 */
package com.lanvaza.lanvaza.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.UnPushData;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.GuideActivity;
import com.lanvaza.lanvaza.lanvaza.receiver.MeWidgetProvider;
import com.lanvaza.lanvaza.lanvaza.receiver.UpdateReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UiUtil {
    private static final Object lock = new Object();

    /**
     * Accepts any Context; only the final navigation needs an Activity. The push unregister runs
     * on the io scheduler and only logs its outcome, so the local teardown below neither waits for
     * it nor stops if it fails.
     */
    public static void signOut(Context activity) {
        NotificationUtil.stopWork(activity);
        String pushUserId = MainApp.PREF_UTIL.getString("PUSH_CLIENT_ID");
        // Both the push client id and the access token must be non-blank. The token is checked
        // here, before it is blanked further down, so moving this block after that step would
        // always skip the unregister call.
        if (StringUtil.isNotBlank(pushUserId) && StringUtil.isNotBlank(Client.getInstance().getAccessToken())) {
            Client.getInstance().getApi()
                    .pushUnRegister(new UnPushData(pushUserId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            Log.d("Notification", "push unregister succeed");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("Notification", "push unregister failed");
                        }
                    });
        }

        // Every account of this type is removed with no callback or handler, so removal is
        // requested but its result is not awaited.
        AccountManager accountManager = AccountManager.get(MainApp.CONTEXT);
        Account[] accounts = accountManager.getAccountsByType("com.lanvaza.account");
        for (Account account : accounts) {
            accountManager.removeAccount(account, null, null);
        }

        // isLogin reads "tb_login", so it returns false from here on; the token is blanked both in
        // preferences and on the shared Client.
        MainApp.PREF_UTIL.putBoolean("tb_login", false);
        MainApp.PREF_UTIL.putString("tb_access_token", "");
        MainApp.PREF_UTIL.putString("tb_user_id", "");
        MainApp.PREF_UTIL.putInt("tb_inbox_count", 0);
        Client.getInstance().setAccessToken("");
        MainApp.setUSER(null, false);
        clearNotification(activity);
        clearCookie(activity.getApplicationContext());
        cancelAlarm(activity.getApplicationContext());
        MeWidgetProvider.refreshMeWidgets(activity);

        // Only an Activity context leads to navigation. CLEAR_TASK together with NEW_TASK replaces
        // the whole existing task with GuideActivity, so Back cannot return to signed-in screens.
        if (activity instanceof Activity) {
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            ((Activity) activity).finish();
        }
    }

    /**
     * createInstance must run first, because CookieSyncManager.getInstance throws
     * IllegalStateException otherwise. sync then writes out the removal of every cookie.
     */
    public static void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any notifications showing under these two fixed ids, then zeroes the stored
        // inbox notification count and content.
        manager.cancel(201307);
        manager.cancel(201503);

        MainApp.PREF_UTIL.putInt("tb_inbox_notify_count", 0);
        MainApp.PREF_UTIL.putString("tb_inbox_notify_content", "");
    }

    private static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, UpdateReceiver.class);
        // Same receiver and request code 0 as setReminderNotification, so this PendingIntent
        // matches the scheduled daily alarm and cancel removes it; the saved reminder switch is
        // dropped too.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }
        MainApp.PREF_UTIL.remove("tb_reminder_isChecked");
    }

    public static boolean isLogin() {
        return MainApp.PREF_UTIL.getBoolean("tb_login");
    }

    public static boolean isVisitorPermission(Project project) {
        // A null project is never a visitor, and calling equals on the literal avoids a
        // NullPointerException when the role id is null.
        return project != null && "-1".equals(project.get_roleId());
    }

    public static void setTextViewDonePaint(Context context, TextView taskContent, boolean isDone) {
        if (isDone) {
            // setFlags replaces every paint flag, so the undone branch, which sets only
            // ANTI_ALIAS_FLAG, is what removes the strike-through.
            taskContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            taskContent.setTextColor(context.getResources().getColor(R.color.colorFontDesGrey));
        } else {
            taskContent.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            taskContent.setTextColor(context.getResources().getColor(R.color.colorFontBlack));
        }
    }

    /**
     * Returns one of three forms: a time of day for today, the localized yesterday string, or a
     * year-month-day date for anything else, including future days. A null date yields an empty
     * string.
     */
    public static String displayPostDate(Context context, Date date) {
        String result = "";
        if (date == null) {
            return result;
        }
        Calendar time = Calendar.getInstance();
        time.setTime(date);

        Calendar nowTime = Calendar.getInstance();
        Calendar yesterdayTime = Calendar.getInstance();
        Calendar tomorrowTime = Calendar.getInstance();

        yesterdayTime.add(Calendar.DATE, -1);
        tomorrowTime.add(Calendar.DATE, 1);

        // Year and day of year are compared together so the same day number in another year is not
        // taken as today. Example: 31 December viewed on 1 January; yesterdayTime has rolled back
        // into the previous year, so both fields match and yesterday is shown.
        if (time.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == nowTime.get(Calendar.DAY_OF_YEAR)) {
            if (DateUtil.isZh(context)) {
                result = displayZhMorningOrAfternoonDate(date);
            } else {
                result = DateUtil.timeFormat12(date);
            }
        } else if (time.get(Calendar.YEAR) == yesterdayTime.get(Calendar.YEAR) &&
                time.get(Calendar.DAY_OF_YEAR) == yesterdayTime.get(Calendar.DAY_OF_YEAR)) {
            result = context.getString(R.string.yesterday);
        } else {
            result = DateUtil.format_YYYY_MM_DD(date);
        }
        return result;
    }

    private static String displayZhMorningOrAfternoonDate(Date date) {
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(date);
        // "H" is hour of day 0-23, so 09:30 gives "上午9:30" and 14:05 gives "下午14:05".
        SimpleDateFormat dataFormat = new SimpleDateFormat("H:mm");
        // AM_PM is 0 for Calendar.AM, which covers 00:00 through 11:59.
        if (ca.get(GregorianCalendar.AM_PM) == 0) {
            return "上午" + dataFormat.format(date);
        } else {
            return "下午" + dataFormat.format(date);
        }
    }

    /**
     * 设置每日提醒
     *
     * @param context
     * @param isChecked
     * @param hourOfDay
     * @param minute
     */
    public static void setReminderNotification(Context context, boolean isChecked, int hourOfDay, int minute) {
        // Turning the reminder on schedules a daily RTC_WAKEUP alarm at hourOfDay:minute:00, and
        // turning it off cancels the matching alarm. setRepeating with an equal PendingIntent
        // replaces the earlier alarm, so changing the time does not stack alarms.
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UpdateReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (isChecked) {
            Calendar calendar = Calendar.getInstance();
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // Example: at 20:15, with hourOfDay 8 and minute 0, the target is 08:00:00 today. That
            // is earlier than now, so the first trigger is 08:00 tomorrow, repeating every
            // INTERVAL_DAY after.
            if (currentTime > calendar.getTime().getTime()) {
                /*
                    表示已过了设置的时间, 明天唤起
                 */
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
        } else {
            if (alarmMgr != null) {
                alarmMgr.cancel(alarmIntent);
            }
        }
    }

}

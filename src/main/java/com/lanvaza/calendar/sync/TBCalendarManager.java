/*
 * Copies parsed iCalendar data into the Android calendar provider and manages the repeating alarm
 * that drives syncing. Calendars are written under one fixed account and tagged with a sync id in
 * CAL_SYNC1, which is how getSyncIds lists them and deleteCalendar removes them later. The insert
 * steps chain through row ids: insertEvent needs the id insertCalendar returns, and replaceAlarms
 * needs the id insertEvent returns. Private builders turn ical4j components into ContentValues for
 * each step. Scheduling and cancelling the AlarmReceiver broadcast both depend on the subscription
 * flag kept in the private "sync" preferences.
 */
package com.lanvaza.calendar.sync;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Duration;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Name;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Version;

public class TBCalendarManager {

    private static final String TAG = TBCalendarManager.class.getSimpleName();

    /**
     * Registers the fixed sync account with AccountManager, with no password or extras. It returns
     * the same Account object whether the add succeeded, found an existing account (that false
     * result is ignored), or threw.
     */
    public static Account createAccount(Context context) {
        Account tbAccount = new Account("Example-Calendar", "com.mycalendar.sync");
        AccountManager accountManager = AccountManager.get(context);
        try {
            accountManager.addAccountExplicitly(tbAccount, null, null);
        } catch (SecurityException e) {
            // cancelSync only acts when the subscription flag is set, so this cancels a pending
            // alarm only for subscribed users.
            cancelSync(context);
            Log.e(TAG, e.getMessage());
        }
        return tbAccount;
    }

    /**
     * Deletes every calendar whose CAL_SYNC1 equals the topic, across all accounts. It returns the
     * provider's count of deleted rows, or 0 if the remote call fails.
     */
    static int deleteCalendar(ContentProviderClient client, String topic) {
        String selection = "(" + CalendarContract.Calendars.CAL_SYNC1 + " = ?)";
        String[] selectionArg = new String[]{topic};
        int rowId = 0;
        try {
            rowId = client.delete(CalendarContract.Calendars.CONTENT_URI, selection, selectionArg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * Returns null when READ_CALENDAR is not granted. Otherwise it returns a set of the CAL_SYNC1
     * values of calendars under the fixed account type; the set is empty when nothing matches and
     * holds each duplicate id once.
     */
    @Nullable
    static Set<String> getSyncIds(Context context) {
        Set<String> topics = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            topics = new HashSet<>();
            String selection = "(" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?)";
            String[] selectionArg = new String[]{"com.mycalendar.sync"};
            Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    null, selection, selectionArg, null);
            // moveToFirst is false on an empty result, so the do-while never reads a missing row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    topics.add(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CAL_SYNC1)));
                } while (cursor.moveToNext());
            }
            // Kept outside the read branch so an empty but non-null cursor is still closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return topics;
    }

    /**
     * Inserts one calendar row built from the iCalendar's NAME and the sync id. The row id comes
     * from the last segment of the returned URI. A result of 0 means the insert gave no URI or the
     * remote call failed.
     */
    static long insertCalendar(Calendar calendar, String syncId,
                               ContentProviderClient client, Uri calendarUri) {
        long calendarId = 0;
        try {
            ContentValues values = buildCalendarValues(calendar, syncId);
            Uri uri = client.insert(calendarUri, values);
            if (uri != null) {
                calendarId = ContentUris.parseId(uri);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return calendarId;
    }

    /**
     * Returns the new event row id, or 0 when the insert returns no URI or fails.
     */
    static long insertEvent(VEvent event, long calendarId, ContentProviderClient client,
                            Uri eventUri) {
        long eventId = 0;
        try {
            ContentValues eventValues = buildEventValues(event, calendarId);
            Uri eventUri1 = client.insert(eventUri, eventValues);
            if (eventUri1 != null) {
                eventId = ContentUris.parseId(eventUri1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return eventId;
    }

    /**
     * Replaces an event's reminders. When the event has at least one VAlarm, all existing reminder
     * rows for eventId are deleted and the new rows are bulk-inserted. An event without alarms
     * returns early and keeps whatever reminders it already had.
     */
    static void replaceAlarms(VEvent event, long eventId, ContentProviderClient client, Uri alarmUri) {
        try {
            ArrayList<VAlarm> alarms = event.getAlarms();
            if (alarms == null || alarms.size() == 0) {
                return;
            }
            // Builds one ContentValues per VAlarm, in the event's alarm order.
            ContentValues[] values = new ContentValues[alarms.size()];
            for (int i = 0; i < alarms.size(); i++) {
                values[i] = buildAlarmValues(alarms.get(i), eventId);
            }

            String selection = "(" + CalendarContract.CalendarAlerts.EVENT_ID + " = ?)";
            // Deleting before inserting keeps repeated syncs of the same event from stacking
            // duplicate reminders.
            client.delete(alarmUri, selection, new String[]{String.valueOf(eventId)});
            client.bulkInsert(alarmUri, values);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false when the flag was never written, which turns scheduleSync and cancelSync
     * into no-ops.
     */
    static boolean isSubscribed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_subscribe", false);
    }

    /**
     * Uses the same account name and type as createAccount and getSyncIds, so the row belongs to
     * that sync account. A missing NAME property gives an empty name and display name.
     */
    private static ContentValues buildCalendarValues(Calendar calendar, String syncId) {
        PropertyList properties = calendar.getProperties();
        Name calName = (Name) properties.getProperty(Property.NAME);
        Version version = (Version) properties.getProperty(Property.VERSION);
        ProdId prodId = (ProdId) properties.getProperty(Property.PRODID);

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "Example-Calendar");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.mycalendar.sync");
        values.put(CalendarContract.Calendars.NAME, calName != null ? calName.getValue() : "");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calName != null ? calName.getValue() : "");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 240116);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 200);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "Example-Calendar");
        // The sync id stored here is what getSyncIds reads back and deleteCalendar matches on.
        values.put(CalendarContract.Calendars.CAL_SYNC1, syncId);
        return values;
    }

    /**
     * Maps one VEvent to event columns, turning each absent optional property into null. Location,
     * organizer and description are written only when non-empty. Title, RRULE, UID and duration
     * are written even when null.
     */
    private static ContentValues buildEventValues(VEvent event, long calendarId) {
        String title = event.getSummary() == null ? null : event.getSummary().getValue();
        String location = event.getLocation() == null ? null : event.getLocation().getValue();
        String organizer = event.getOrganizer() == null ? null : event.getOrganizer().getValue();
        String description = event.getDescription() == null ? null : event.getDescription().getValue();
        String uid2445 = event.getUid() == null ? null : event.getUid().getValue();
        String duration = event.getDuration() == null ? null : event.getDuration().getValue();
        String sequence = event.getSequence() == null ? null : event.getSequence().getValue();
        String lastModified = event.getDateStamp() == null ? null : event.getDateStamp().getValue();
        Date dtstart = event.getStartDate() == null ? null : event.getStartDate().getDate();
        Date dtend = event.getEndDate() == null ? null : event.getEndDate().getDate();
        String url = event.getUrl() == null ? null : event.getUrl().getValue();
        RRule rule = (RRule) event.getProperty(Property.RRULE);
        String rRule = rule == null ? null : rule.getValue();
        boolean allDay = false;
        // The event counts as all-day only when DTSTART carries VALUE=DATE; any other or missing
        // VALUE parameter leaves it timed.
        Value allDayValue = (Value) event.getStartDate().getParameter(Parameter.VALUE);
        if (allDayValue != null && Value.DATE.getValue().equals(allDayValue.getValue())) {
            allDay = true;
        }

        // Recurring events need a duration instead of an end date
        if (TextUtils.isEmpty(duration) && !TextUtils.isEmpty(rRule)) {
            // The span is derived from DTSTART and DTEND. For example, a 10:00 start with an 11:30
            // end gives PT1H30M, and clearing dtend keeps DTEND out of the row.
            duration = new Duration(dtstart, dtend).getValue();
            dtend = null;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        if (!TextUtils.isEmpty(location)) {
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
        }
        if (!TextUtils.isEmpty(organizer)) {
            values.put(CalendarContract.Events.ORGANIZER, organizer);
        }
        if (!TextUtils.isEmpty(description)) {
            values.put(CalendarContract.Events.DESCRIPTION, description);
        }
        values.put(CalendarContract.Events.RRULE, rRule);
        values.put(CalendarContract.Events.EVENT_COLOR, 0xFF00FF);
        // Stores times as epoch milliseconds from Date.getTime().
        values.put(CalendarContract.Events.DTSTART, dtstart == null ? null : dtstart.getTime());
        if (dtend != null) {
            values.put(CalendarContract.Events.DTEND, dtend.getTime());
        }
        values.put(CalendarContract.Events.UID_2445, uid2445);
        values.put(CalendarContract.Events.DURATION, duration);
        values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        // The zone is always UTC; no TZID from the event's dates is read.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        values.put(CalendarContract.Events.ALL_DAY, allDay);
        return values;
    }

    /**
     * Builds one reminder row. A DISPLAY action maps to an alert and any other or missing action
     * to the default method. MINUTES is set only when the trigger has a relative duration.
     */
    private static ContentValues buildAlarmValues(VAlarm alarm, long eventId) {
        Action action = alarm.getAction();
        Trigger trigger = alarm.getTrigger();
        Description description = alarm.getDescription();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.CalendarAlerts.EVENT_ID, eventId);
        if (action != null && action.getValue().equals(Action.DISPLAY.getValue())) {
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        } else {
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
        }
        if (trigger != null && trigger.getDuration() != null) {
            Dur duration = trigger.getDuration();
            // Converts the trigger duration to whole minutes from its weeks, days, hours and
            // minutes. For example, 1 day 2 hours 15 minutes gives 1440 + 120 + 15 = 1575.
            int minutes = duration.getWeeks() * 60 * 24 * 7 + duration.getDays() * 60 * 24 + duration.getHours() * 60 + duration.getMinutes();
            values.put(CalendarContract.CalendarAlerts.MINUTES, minutes);
        }
        return values;
    }

    /**
     * When subscribed, sets an inexact repeating wakeup alarm on the elapsed-realtime clock that
     * broadcasts to AlarmReceiver. It is first due immediately, then repeats every sync_time
     * milliseconds, one day by default.
     */
    public static void scheduleSync(Context context) {
        if (isSubscribed(context)) {
            SharedPreferences preferences = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request code 0 and the explicit AlarmReceiver intent match what cancelSync builds,
            // so both refer to the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, AlarmReceiver.class), 0);
            long syncInterval = preferences.getLong("sync_time", Constants.ONE_DAY);
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    syncInterval, pendingIntent);
        }
    }

    /**
     * Cancels the repeating alarm by rebuilding an equal PendingIntent. Like scheduleSync, it does
     * nothing while the subscription flag is false, so the flag must still be set when this runs.
     */
    public static void cancelSync(Context context) {
        if (isSubscribed(context)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent shareIntent = new Intent();
            shareIntent.setClass(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, shareIntent, 0);
            if (pendingIntent != null && alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }
}

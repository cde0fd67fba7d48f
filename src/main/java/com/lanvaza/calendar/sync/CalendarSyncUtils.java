/*
 * Mirrors a parsed iCalendar feed into the Android calendar provider under one fixed account, and
 * schedules the repeating alarm that drives periodic sync. A sync run is expected to call
 * createAccount, then insertCalendar with a sync id, insertEvent for each VEvent with the returned
 * calendar id, and replaceEventAlarms with each returned event id. getSyncIds and
 * deleteCalendarBySyncId find and drop calendars by the id stored in CAL_SYNC1. The account name
 * and type literals are repeated in several methods and must stay identical for rows to match, and
 * both alarm methods act only while the "is_subscribe" preference is true.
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

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Duration;
import net.fortuna.ical4j.model.property.Name;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Trigger;

import app.account2.TimeConstants;

public class CalendarSyncUtils {

  private static final String TAG = "b";

  /**
   * Returns the same Account whether or not registration succeeds, because addAccountExplicitly
   * just returns false when the account already exists. On a SecurityException the periodic sync
   * alarm is cancelled and the account is still returned.
   */
  public static Account createAccount(Context context) {
    Account account =
        new Account("Example-Calendar", "com.mycalendar.sync");
    AccountManager accountManager = AccountManager.get(context);
    try {
      boolean acountCreatedSuc = accountManager.addAccountExplicitly(account, null, null);
      new StringBuilder().append("acountCreatedSuc=").append(acountCreatedSuc);
    } catch (SecurityException e) {
      cancelSync(context);
      Log.e(TAG, e.getMessage());
    }
    return account;
  }

  /**
   * Removes every calendar row whose CAL_SYNC1 equals syncId and returns the count. A
   * RemoteException also yields 0, so a failed call looks the same as no match.
   */
  static int deleteCalendarBySyncId(ContentProviderClient provider, String syncId) {
    String findSyncInId = "(cal_sync1 = ?)";
    String[] selectionArgs = new String[] {syncId};
    try {
      int rowIdDeleted =
          provider.delete(CalendarContract.Calendars.CONTENT_URI, findSyncInId, selectionArgs);
      new StringBuilder().append("delte rowId=").append(rowIdDeleted);
      return rowIdDeleted;
    } catch (RemoteException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Returns null when READ_CALENDAR is not granted, which callers must tell apart from an empty
   * set meaning no calendar of this account type exists. Calendars sharing a CAL_SYNC1 value
   * collapse into one entry.
   */
  @Nullable
  static Set<String> getSyncIds(Context context) {
    Set<String> syncIds = null;
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
        == PackageManager.PERMISSION_GRANTED) {
      syncIds = new HashSet<>();
      // A null projection fetches every column, though only CAL_SYNC1 is read below.
      Cursor calendarCursor =
          context
              .getContentResolver()
              .query(
                  CalendarContract.Calendars.CONTENT_URI,
                  null,
                  "(account_type = ?)",
                  new String[] {"com.mycalendar.sync"},
                  null);
      if (calendarCursor != null) {
        if (calendarCursor.moveToFirst()) {
          do {
            String syncId =
                calendarCursor.getString(
                    calendarCursor.getColumnIndex(CalendarContract.Calendars.CAL_SYNC1));
            syncIds.add(syncId);
          } while (calendarCursor.moveToNext());
        }
        calendarCursor.close();
      }
    }
    return syncIds;
  }

  /**
   * The id comes from the URI the provider returns, so 0 means the insert returned null or threw a
   * RemoteException.
   */
  static long insertCalendar(
      Calendar calendar, String syncId, ContentProviderClient provider, Uri uri) {
    Uri insertUri;
    long calendarId = 0;
    try {
      insertUri = provider.insert(uri, buildCalendarValues(calendar, syncId));
      if (insertUri != null) {
        calendarId = ContentUris.parseId(insertUri);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return calendarId;
  }

  /**
   * Returns the new event's row id, or 0 when the provider returned no URI or threw. A 0 is not a
   * usable eventId for replaceEventAlarms.
   */
  static long insertEvent(
      VEvent event, long calendarId, ContentProviderClient provider, Uri uri) {
    try {
      Uri eventUri = provider.insert(uri, buildEventValues(event, calendarId));
      if (eventUri != null) {
        return ContentUris.parseId(eventUri);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * All reminder rows are built before anything is deleted. An event with no VALARM returns early,
   * leaving any reminders already stored for that event as they are. Each alarm component is cast
   * to VAlarm.
   */
  static void replaceEventAlarms(
      VEvent event, long eventId, ContentProviderClient provider, Uri uri) {
    try {
      ComponentList alarms = event.getAlarms();
      if (alarms == null || alarms.size() == 0) {
        return;
      }
      ContentValues[] valuesArray = new ContentValues[alarms.size()];
      for (int i = 0; i < alarms.size(); i++) {
        VAlarm alarm = (VAlarm) alarms.get(i);
        valuesArray[i] = buildAlarmValues(alarm, eventId);
      }
      // delete old alarms;
      provider.delete(uri, "(event_id = ?)", new String[] {String.valueOf(eventId)});
      // Runs after the delete above, so re-syncing the same event replaces its reminders instead
      // of adding duplicates.
      provider.bulkInsert(uri, valuesArray);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  static boolean isSubscribed(Context context) {
    // Defaults to false, so neither scheduleSync nor cancelSync does anything until "is_subscribe"
    // is stored as true.
    SharedPreferences pref = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
    return pref.getBoolean("is_subscribe", false);
  }

  /**
   * The iCalendar NAME property fills both NAME and the display name, with an empty string when it
   * is absent. SYNC_EVENTS is 1 and the row is owned by the fixed account.
   */
  private static ContentValues buildCalendarValues(Calendar cal, String syncId) {
    PropertyList propertyList = cal.getProperties();
    Name nameProperties = (Name) propertyList.getProperty("NAME");
    net.fortuna.ical4j.model.property.Version version =
        (net.fortuna.ical4j.model.property.Version) propertyList.getProperty("VERSION");
    net.fortuna.ical4j.model.property.ProdId prodId =
        (net.fortuna.ical4j.model.property.ProdId) propertyList.getProperty("PRODID");
    ContentValues values = new ContentValues();
    values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
    values.put(CalendarContract.Calendars.ACCOUNT_NAME, "Example-Calendar");
    values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.mycalendar.sync");
    values.put(CalendarContract.Calendars.NAME, nameProperties != null ? nameProperties.getValue() : "");
    values.put(
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
        nameProperties != null ? nameProperties.getValue() : "");
    values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0x03A9F4);
    // Read access level makes the calendar read-only for users.
    values.put(
        CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
        CalendarContract.Calendars.CAL_ACCESS_READ);
    values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "Example-Calendar");
    // getSyncIds reads this value back, and deleteCalendarBySyncId matches on it.
    values.put(CalendarContract.Calendars.CAL_SYNC1, syncId);
    return values;
  }

  /**
   * Each optional property becomes null when absent. The event counts as all-day when DTSTART
   * carries VALUE=DATE.
   */
  private static ContentValues buildEventValues(VEvent event, long calId) {
    String title = event.getSummary() == null ? null : event.getSummary().getValue();
    String location = event.getLocation() == null ? null : event.getLocation().getValue();
    String organizer = event.getOrganizer() == null ? null : event.getOrganizer().getValue();
    String description = event.getDescription() == null ? null : event.getDescription().getValue();
    String uid = event.getUid() == null ? null : event.getUid().getValue();
    String duration = event.getDuration()==null?null:event.getDuration().getValue();
    String version = event.getSequence() == null ? null : event.getSequence().getValue();
    String dtStamp = event.getDateStamp() == null ? null : event.getDateStamp().getValue();
    Date startDate = event.getStartDate() == null ? null : event.getStartDate().getDate();
    Date endtDate = event.getEndDate() == null ? null : event.getEndDate().getDate();
    String url = event.getUrl() == null ? null : event.getUrl().getValue();
    RRule rRule = (RRule) event.getProperty("RRULE");
    String rRuleValue = rRule == null ? null : rRule.getValue();
    Value value = (Value) event.getStartDate().getParameter("VALUE");
    boolean allDay = value != null && Value.DATE.getValue().equals(value.getValue());

    // For a recurring event with no DURATION, the DTSTART to DTEND span becomes a DURATION and
    // DTEND is dropped, because the provider describes recurring events by duration. For example,
    // a 09:00 to 10:30 occurrence yields a 90-minute DURATION and no DTEND.
    if(TextUtils.isEmpty(duration) && !TextUtils.isEmpty(rRuleValue)){
      //无 end time
      Duration duration2 = new Duration(startDate, endtDate);
      duration = duration2.getValue();
      endtDate=null;
    }

    ContentValues values = new ContentValues();
    values.put(CalendarContract.Events.CALENDAR_ID, calId);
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
    values.put(CalendarContract.Events.RRULE, rRuleValue);
    values.put(CalendarContract.Events.EVENT_COLOR, 0xFF00FF);
    // Start and end are stored as epoch milliseconds from Date.getTime, which are absolute
    // instants whatever timezone label is written below.
    values.put(CalendarContract.Events.DTSTART, startDate == null ? null : startDate.getTime());
    if (endtDate != null) {
      values.put(CalendarContract.Events.DTEND, endtDate.getTime());
    }
    values.put(CalendarContract.Events.UID_2445, uid);
    values.put(CalendarContract.Events.DURATION, duration);
    values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
    // The timezone column is always "UTC", regardless of any TZID on the source event.
    values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
    values.put(CalendarContract.Events.ALL_DAY, allDay);
    return values;
  }

  private static ContentValues buildAlarmValues(VAlarm alarm, long eventId) {
    Action action = alarm.getAction();
    Trigger trigger = alarm.getTrigger();
    Description description = alarm.getDescription();
    ContentValues values = new ContentValues();
    values.put(CalendarContract.Reminders.EVENT_ID, eventId);
    // Only a DISPLAY action maps to METHOD_ALERT. A missing action or any other action maps to
    // METHOD_DEFAULT.
    if (action == null || !action.getValue().equals(Action.DISPLAY.getValue())) {
      values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
    } else {
      values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
    }
    // Only the trigger's magnitude is used. The sign and any seconds are dropped, so -PT1H15M
    // gives 75 minutes. With no trigger or a date-time trigger, MINUTES is left to the provider
    // default.
    if (trigger != null && trigger.getDuration() != null) {
      Dur dur = trigger.getDuration();
      // Every unit is converted to minutes and summed. For example, P1W2D gives 7*24*60 + 2*24*60
      // = 10080 + 2880 = 12960 minutes.
      int weeks = dur.getWeeks() * 7 * 24 * 60;
      int days = dur.getDays() * 24 * 60;
      int hours = dur.getHours() * 60;
      int minutes = dur.getMinutes();
      values.put(CalendarContract.Reminders.MINUTES, weeks + days + hours + minutes);
    }
    return values;
  }

  /**
   * Arms an inexact repeating ELAPSED_REALTIME_WAKEUP alarm for AlarmReceiver that first fires
   * now, then repeats every "sync_time" milliseconds, defaulting to TimeConstants.oneDay. Request
   * code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so calling again
   * replaces the schedule rather than adding a second alarm.
   */
  public static void scheduleSync(Context context) {
    if (isSubscribed(context)) {
      SharedPreferences prefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      Intent alarmIntent = new Intent(context, AlarmReceiver.class);
      PendingIntent pendingIntent =
          PendingIntent.getBroadcast(
              context, 0, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      long interval = prefs.getLong("sync_time", TimeConstants.oneDay);
      alarmManager.setInexactRepeating(
          AlarmManager.ELAPSED_REALTIME_WAKEUP,
          SystemClock.elapsedRealtime(),
          interval,
          pendingIntent);
    }
  }

  /**
   * Builds a PendingIntent matching scheduleSync's, with the same receiver and request code 0, so
   * that AlarmManager.cancel finds the scheduled alarm. Because of the isSubscribed guard, this
   * must run before the subscription flag is cleared.
   */
  public static void cancelSync(Context context) {
    if (isSubscribed(context)) {
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent();
      intent.setClass(context, AlarmReceiver.class);
      PendingIntent pendingIntent =
          PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      if (pendingIntent != null) {
        if (alarmManager != null) {
          alarmManager.cancel(pendingIntent);
        }
      }
    }
  }
}

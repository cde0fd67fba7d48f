/*
 * Downloads iCalendar feeds over HTTP and writes each one into the Android calendar provider as
 * its own calendar. onPerformSync checks calendar permissions, then either refreshes every stored
 * feed id, deletes one feed's calendar, or fetches one feed and broadcasts a result code.
 * fetchCalendar follows redirects, parses the body with ical4j and passes the result to
 * syncCalendar, which swaps out the old calendar, events and reminders through CalendarSyncUtils.
 * The fetchSucceeded field carries a fetch's outcome back to onPerformSync, so it has to be
 * cleared before each single-feed fetch.
 */
package com.lanvaza.calendar.sync;

import android.Manifest;
import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.component.VEvent;

public class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "a";
    private final Context context;

    /**
     * One ical4j builder is created per adapter and reused for every feed that is parsed.
     */
    CalendarBuilder calendarBuilder;

    /**
     * Set only after a feed was parsed and synced without an exception; nothing here sets it back
     * to false except the single-feed path in onPerformSync.
     */
    private boolean fetchSucceeded;

    public CalendarSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        calendarBuilder = new CalendarBuilder();
    }

    /**
     * Rebuilds the calendar for one feed: it deletes whatever calendar carries this syncId,
     * inserts a fresh one, then inserts each VEVENT and that event's alarms. The syncId ties the
     * rows to the feed so the next sync can find and delete them.
     */
    private void syncCalendar(final Calendar calendar, String syncId, ContentProviderClient provider) {
        // All three URIs mark the caller as a sync adapter and name the same account name and
        // type, which the calendar provider requires before it accepts sync-adapter writes.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Acme-Calendar")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.mycalendar.sync").build();

        Uri eventUri = CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Acme-Calendar")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.mycalendar.sync").build();

        Uri reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Acme-Calendar")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.mycalendar.sync").build();

        // Deleting first stops a re-sync from leaving a second copy of the same feed's calendar.
        CalendarSyncUtils.deleteCalendarBySyncId(provider, syncId);
        long calendarId = CalendarSyncUtils.insertCalendar(calendar, syncId, provider, calendarUri);
        // Only a positive calendar id lets events be written; any other value skips them.
        if (calendarId > 0) {
            ComponentList componentList = calendar.getComponents().getComponents(Component.VEVENT);
            // A feed with no events still leaves the newly inserted, empty calendar in place.
            if (componentList == null || componentList.size() == 0) {
                return;
            }
            for (int i = 0; i < componentList.size(); i++) {
                VEvent event = (VEvent) componentList.get(i);
                long eventId = CalendarSyncUtils.insertEvent(event, calendarId, provider, eventUri);
                // Alarms are written only for events whose insert returned a positive id.
                if (eventId > 0) {
                    CalendarSyncUtils.replaceEventAlarms(event, eventId, provider, reminderUri);
                }
            }
        }
    }

    /**
     * Reports how a request ended by broadcasting the syncEventReceiver action, limited to this
     * app's package. Codes sent here: 1 fetched, 2 fetch failed, 3 deleted, 4 delete failed.
     */
    private void sendSyncResult(int resultCode) {
        final Intent intent = new Intent();
        intent.setAction("syncEventReceiver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("syncResult", resultCode);
        context.sendBroadcast(intent);
    }

    /**
     * Fetches one feed and syncs it. A 2xx response is parsed and synced, 301 and 302 recurse on
     * the Location header, and any other code or error only logs, leaving fetchSucceeded as it
     * was.
     */
    private void fetchCalendar(String syncId, ContentProviderClient provider) {

        String sync = syncId.startsWith("webcal") ? syncId.replaceFirst("webcal", "http") : syncId;

        HttpURLConnection connection = null;
        // A malformed address only logs; connection stays null and the method returns without
        // syncing.
        try {
            connection = (HttpURLConnection) new URL(sync).openConnection();
        } catch (IOException e) {
            android.util.Log.e(TAG, "webcal address is malformed", e);
        }
        if (connection != null) {
            InputStream inputStream;
            // HttpURLConnection follows same-protocol redirects itself; the 301/302 branch below
            // covers the ones it returns, such as http to https.
            connection.setInstanceFollowRedirects(true);
            try {
                int code = connection.getResponseCode();
                // Integer division maps every code from 200 to 299 to 2, e.g. 204 / 100 = 2.
                if ((code / 100) == 2) {
                    inputStream = connection.getInputStream();
                    try {
                        syncCalendar(calendarBuilder.build(inputStream), syncId, provider);
                        fetchSucceeded = true;
                    } finally {
                        inputStream.close();
                    }
                } else if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                    final String newLocation = connection.getHeaderField("Location");
                    // The redirect target becomes the syncId passed on, so the calendar is stored
                    // under the new location.
                    fetchCalendar(newLocation, provider);
                }
            } catch (IOException | ParserException e) {
                android.util.Log.e(TAG, "error occurs while fetch events", e);
            } finally {
                // Runs on success and failure alike, after any redirect recursion has returned.
                connection.disconnect();
            }
        }

    }

    /**
     * Runs on the sync thread with the requester's extras: syncAll refreshes each stored feed,
     * otherwise syncUrl names one feed and deleteCalendar chooses deleting over fetching.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Without both calendar permissions, syncing is cancelled rather than attempted.
            CalendarSyncUtils.cancelSync(getContext());
            return;
        }

        boolean syncAll = extras.getBoolean("syncAll");
        String syncUrl = extras.getString("syncUrl");
        boolean shouldDelete = extras.getBoolean("deleteCalendar");

        if (syncAll) {
            // A null set stops syncing. This path sends no broadcast and does not clear
            // fetchSucceeded.
            Set<String> syncIds = CalendarSyncUtils.getSyncIds(context);
            if (syncIds == null) {
                CalendarSyncUtils.cancelSync(getContext());
                return;
            }
            for (String id : syncIds) {
                fetchCalendar(id, provider);
            }
        } else {
            // An empty or missing syncUrl without syncAll does nothing and sends no result.
            if (!TextUtils.isEmpty(syncUrl)) {
                if (shouldDelete) {
                    int deletedCount = CalendarSyncUtils.deleteCalendarBySyncId(provider, syncUrl);
                    // Any non-negative count, even 0, reports success as 3; a negative count
                    // reports 4.
                    sendSyncResult(deletedCount >= 0 ? 3 : 4);
                } else {
                    // Cleared so a success left over from an earlier fetch is not reported for
                    // this one.
                    fetchSucceeded = false;
                    fetchCalendar(syncUrl, provider);
                    // A failed fetch reports 2, which the receiver shows as an error.
                    sendSyncResult(fetchSucceeded ? 1 : 2);
                    // Scheduled again after each single-feed fetch, whether it succeeded or not.
                    CalendarSyncUtils.scheduleSync(getContext());
                }
            }
        }
    }

}

/*
 * Screen that lets the user subscribe to or unsubscribe from a calendar feed given by URL, either
 * from a viewed link or from a syncUrl extra. On create it ensures the sync account exists and is
 * syncable, works out the feed URL and checks calendar permissions. It then shows the subscribe or
 * the unsubscribe panel, depending on whether the feed is already subscribed. A button press shows
 * a progress dialog and requests an expedited sync carrying the URL and a delete flag. The result
 * comes back as a syncEventReceiver broadcast, handled only between onStart and onStop, which
 * dismisses the dialog and swaps panels.
 */
package com.jalmelix.calendar.sync;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class SubscribeCalendarActivity extends AppCompatActivity {

    private Button subscribeButton;
    private Button unsubscribeButton;
    private Toolbar toolbar;
    private MenuItem doneMenuItem;

    /**
     * subscribeLayout and unsubscribeLayout hold the action buttons, while subscribedLayout and
     * unsubscribedLayout are the confirmation views shown once the matching sync reports success.
     */
    private View subscribedLayout;
    private View unsubscribedLayout;
    private View subscribeLayout;
    private View unsubscribeLayout;

    private ProgressDialog progressDialog;

    /**
     * Feed address, set once in onCreate; when it is empty the activity finishes before any button
     * can use it.
     */
    private String syncUrl;
    private Account calendarAccount;
    /**
     * Reads the syncResult int, which defaults to 0 when absent. A value of 1 swaps the subscribe
     * panel for its success view, 3 swaps the unsubscribe panel for its success view, and any
     * other value only shows an error toast. Every case dismisses the progress dialog first, and
     * the two success cases also reveal the done menu item.
     */
    private BroadcastReceiver syncResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            int syncResult = intent.getIntExtra("syncResult", 0);
            if (syncResult == 1) {
                doneMenuItem.setVisible(true);
                subscribedLayout.setVisibility(View.VISIBLE);
                subscribeLayout.setVisibility(View.GONE);
            } else if (syncResult == 3) {
                doneMenuItem.setVisible(true);
                unsubscribedLayout.setVisibility(View.VISIBLE);
                unsubscribeLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_subscrige);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        subscribeLayout = findViewById(R.id.subscribeLayout);
        unsubscribeLayout = findViewById(R.id.unSubscribeLayout);
        subscribedLayout = findViewById(R.id.subscribeSucLayout);
        unsubscribedLayout = findViewById(R.id.unSubscribeSucLayout);

        subscribeButton = (Button) findViewById(R.id.subscribeBtn);
        unsubscribeButton = (Button) findViewById(R.id.unSubscribeBtn);
        // Both buttons call subscribeCalendar with the same URL and differ only in the
        // deleteCalendar flag: false to subscribe, true to unsubscribe.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                subscribeCalendar(syncUrl, false);
            }
        });

        unsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                subscribeCalendar(syncUrl, true);
            }
        });

        setupToolbar();

        // The account and its sync settings are set up here because subscribeCalendar later
        // requests syncs against calendarAccount.
        calendarAccount = createCalendarAccount();
        ContentResolver.setSyncAutomatically(calendarAccount, "com.android.calendar", true);
        ContentResolver.setIsSyncable(calendarAccount, "com.android.calendar", 1);

        Intent intent = getIntent();
        // A viewed link takes precedence over the extra. A webcal link has its leading scheme text
        // swapped for https and keeps the rest, while any other scheme is kept unchanged.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            if ("webcal".equals(uri.getScheme())) {
                syncUrl = uri.toString().replaceFirst("webcal", "https");
            } else {
                syncUrl = uri.toString();
            }
        } else {
            syncUrl = intent.getStringExtra("syncUrl");
        }

        // With no URL there is nothing to subscribe to, so the activity closes.
        if (!TextUtils.isEmpty(syncUrl)) {
            // Both read and write permissions must be granted before CalendarHelper is queried.
            // Otherwise neither panel's visibility is set here, and that choice waits for
            // onRequestPermissionsResult.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED)) {
                    // 检查该订阅是否已经关注，已关注则显示取消订阅，未关注则显示订阅
                    boolean isSubscribed = CalendarHelper.isSubscribed(this, syncUrl);
                    subscribeLayout.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
                    unsubscribeLayout.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
            } else {
                // The rationale check looks only at READ_CALENDAR. When the system asks for an
                // explanation, the dialog is shown without the cancel toast; otherwise both
                // permissions are requested directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CALENDAR)) {
                    showPermissionRationale(false);
                } else {
                    requestCalendarPermissions();
                }
            }

            // Created inside onCreate, before any user interaction, so the button handlers and the
            // sync receiver find a dialog to show and dismiss.
            progressDialog = new ProgressDialog(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only while the activity is started, so a result broadcast that arrives while
        // it is stopped is not seen and the panels stay unchanged.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("syncEventReceiver");
        registerReceiver(syncResultReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(syncResultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 110 is the request code passed by requestCalendarPermissions. Only the first result,
        // READ_CALENDAR, decides the panels; a denial shows the rationale again, this time with
        // the cancel toast enabled.
        if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 检查该订阅是否已经关注，已关注则显示取消订阅，未关注则显示订阅
                boolean isSubscribed = CalendarHelper.isSubscribed(this, syncUrl);
                subscribeLayout.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
                unsubscribeLayout.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
            } else {
                showPermissionRationale(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscribe_calendar, menu);
        // Kept so the sync receiver can reveal the done item after a successful subscribe or
        // unsubscribe.
        doneMenuItem = menu.findItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the done item both just close the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_done) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Always returns an Account with the fixed name and type. addAccountExplicitly gives false
     * when that account already exists, which is only logged, so the same account is reused across
     * launches.
     */
    private Account createCalendarAccount() {
        String accountName = "Lanvaza-Calendar";
        String accountType = "com.mycalendar.sync";
        Account calendarAccount = new Account(accountName, accountType);
        AccountManager accountManager = AccountManager.get(this);

        boolean accountCreated = accountManager.addAccountExplicitly(calendarAccount, null, null);
        Log.d("SubscribeActivity", "acountCreatedSuc=" + accountCreated);
        return calendarAccount;
    }

    private void subscribeCalendar(String syncUrl, boolean deleteCalendar) {
        Log.d("SubscribeActivity", "subscribeCalendar");
        // Normalises a webcal address again, then requires the text to start with https. Any other
        // URL, including plain http, requests no sync at all.
        syncUrl = syncUrl.replaceFirst("webcal", "https");
        if (syncUrl.startsWith("https")) {
            Bundle bundle = new Bundle();
            // The manual and expedited flags ask the sync framework to run this request right
            // away; the feed URL and the add-or-remove choice travel in the same extras bundle.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bundle.putString("syncUrl", syncUrl);
            bundle.putBoolean("deleteCalendar", deleteCalendar);
            // Any pending or running sync for the account is cancelled first, so this request with
            // its own extras takes its place.
            if (ContentResolver.isSyncPending(calendarAccount, "com.android.calendar") || ContentResolver
                    .isSyncActive(calendarAccount, "com.android.calendar")) {
                ContentResolver.cancelSync(calendarAccount, "com.android.calendar");
            }
            ContentResolver.requestSync(calendarAccount, "com.android.calendar", bundle);
        }
    }

    /**
     * showCancelTip is true only after a denial. OK asks for the permissions again, while Cancel
     * shows the toast when that flag is set and closes the activity either way.
     */
    private void showPermissionRationale(final boolean showCancelTip) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(this)
                .title(R.string.permission_reason_calendar)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        requestCalendarPermissions();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (showCancelTip) {
                            Toast.makeText(SubscribeCalendarActivity.this, R.string.no_calendar_permission_tip,
                                    Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
        materialDialog.build().show();
    }

    private void requestCalendarPermissions() {
        // Requests read and write together under code 110, which onRequestPermissionsResult
        // checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, 110);
    }
}

/*
 * Screen for subscribing to one calendar feed URL, taken from a VIEW intent's data or the syncUrl
 * extra. It creates the sync account, turns on automatic syncing and asks for calendar
 * permissions; only once they are granted does the subscribe switch get a listener, which shows a
 * progress dialog and requests an expedited sync that either fetches or deletes the feed.
 * CalendarSyncAdapter answers with a syncEventReceiver broadcast, which syncReceiver, registered
 * from onStart to onStop, turns into screen state and the is_subscribe preference. The chosen
 * interval is saved as sync_time, and onStop reschedules syncing when it differs from the value
 * loaded at start.
 */
package com.lanvaza.calendar.sync;

import android.Manifest;
import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.account2.TimeConstants;

public class SubscribeCalendarActivity extends AppCompatActivity {

    /**
     * Maps radio button ids, widened from int to long, to sync periods; onCreate scans it to
     * preselect the saved period, and the radio listener reads it to store a new one.
     */
    private static final LongSparseArray<Long> syncIntervals = new LongSparseArray<>(5);

    static {
        syncIntervals.put(R.id.five_minute, TimeConstants.fiveMinutes);
        syncIntervals.put(R.id.fifteen_minute, TimeConstants.fifteenMinutes);
        syncIntervals.put(R.id.hour, TimeConstants.oneHour);
        syncIntervals.put(R.id.day, TimeConstants.oneDay);
        syncIntervals.put(R.id.week, TimeConstants.oneWeek);
    }

    private String syncUrl;
    private Account account;
    private SwitchCompat syncSwitch;
    private View syncLayout;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;

    private SharedPreferences preferences;

    /**
     * Period matching the saved sync_time when the screen opened, or -1 if none matched; onStop
     * compares it with the stored value to decide whether to reschedule.
     */
    private long syncTime = -1;

    /**
     * Asks the framework to run CalendarSyncAdapter for this account with the URL and a delete
     * flag; the manual and expedited extras ask for it to run now rather than when the scheduler
     * chooses. Any pending or active sync for the account is cancelled before the new request is
     * made.
     */
    private void requestSync(@NonNull String syncUrl, boolean shouldDelete) {
        final Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putString("syncUrl", syncUrl);
        extras.putBoolean("deleteCalendar", shouldDelete);

        if (ContentResolver.isSyncPending(account, CalendarContract.AUTHORITY)
                || ContentResolver.isSyncActive(account, CalendarContract.AUTHORITY)) {
            ContentResolver.cancelSync(account, CalendarContract.AUTHORITY);
        }
        ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Request code 110 is the one onRequestPermissionsResult checks for.
     */
    private void requestCalendarPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                110
        );
    }

    /**
     * Explains why calendar access is needed: OK asks again, while Cancel closes the screen,
     * showing a toast first only when showDeniedMessage is true, which is the after-denial path
     * rather than the first launch.
     */
    private void showPermissionDialog(final boolean showDeniedMessage) {
        new MaterialDialog.Builder(this)
                .title(R.string.permission_reason_calendar)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestCalendarPermissions();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (showDeniedMessage) {
                            Toast.makeText(SubscribeCalendarActivity.this, R.string.no_calendar_permission_tip, Toast.LENGTH_SHORT).show();
                        }
                        SubscribeCalendarActivity.this.finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Called only after permission is granted, so before that, toggling the switch sends nothing.
     * Checked means fetch and subscribe, unchecked means delete the calendar, and the progress
     * dialog stays until syncReceiver dismisses it. setChecked in onCreate runs before this, so
     * restoring the saved state does not start a sync.
     */
    private void bindSyncSwitch(SwitchCompat syncSwitch) {
        syncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                progressDialog.show();
                SubscribeCalendarActivity.this.requestSync(SubscribeCalendarActivity.this.syncUrl, !isChecked);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_subscribe);
        // Without an account there is nothing to sync under, so the screen closes.
        account = CalendarSyncUtils.createAccount(this);
        if (account == null) {
            finish();
            return;
        }
        this.progressDialog = new ProgressDialog(this);
        this.toolbar = findViewById(R.id.toolbar);
        setupActionBar();
        this.syncLayout = findViewById(R.id.sync_layout);
        this.syncSwitch = findViewById(R.id.subscribe_calendar);
        final RadioGroup radioGroup = findViewById(R.id.sync_time);
        preferences = getSharedPreferences("sync", MODE_PRIVATE);
        // 0 means no period has been saved yet, and that selects the one-day button below.
        long syncTime = preferences.getLong("sync_time", 0);
        boolean isSubscribe = CalendarSyncUtils.isSubscribed(this);
        syncLayout.setVisibility(isSubscribe ? View.VISIBLE : View.GONE);
        syncSwitch.setChecked(isSubscribe);
        // Example: a saved value equal to TimeConstants.oneHour matches the R.id.hour entry, so
        // that button is checked and marked and this.syncTime takes that period; a value that
        // matches no entry leaves nothing checked and this.syncTime at -1.
        if (syncTime != 0) {
            for (int i = 0; i < syncIntervals.size(); ++i) {
                long key = syncIntervals.keyAt(i);
                long period = syncIntervals.get(key);
                if (period == syncTime) {
                    this.syncTime = period;
                    // The long key is cast back to the int view id it came from.
                    radioGroup.check((int) key);
                    RadioButton radioButton = radioGroup.findViewById((int) key);
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_mark, 0);
                    break;
                }
            }
        } else {
            // The radio listener is attached only afterwards, so this default is not written to
            // preferences and this.syncTime stays -1.
            radioGroup.check(R.id.day);
            RadioButton radioButton = radioGroup.findViewById(R.id.day);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_mark, 0);
        }
        // Saves the new period at once and moves the check-mark drawable to the checked button;
        // rescheduling waits until onStop.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long sync = syncIntervals.get(checkedId);
                preferences.edit().putLong("sync_time", sync).apply();
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View v = group.getChildAt(i);
                    if (v instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) v;
                        if (radioButton.getId() == checkedId) {
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_mark, 0);
                        } else {
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                }
            }
        });

        // This runs before the URL check below, so it happens even when that check closes the
        // screen.
        ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
        ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);

        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            this.syncUrl = intent.getData().toString();
        } else {
            this.syncUrl = intent.getStringExtra("syncUrl");
        }
        if (TextUtils.isEmpty(syncUrl)) {
            finish();
            return;
        }

        // Granted permissions bind the switch; if neither permission calls for a rationale (the
        // first request, or after a permanent denial) the system prompt is requested directly;
        // otherwise the explaining dialog comes first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            bindSyncSwitch(syncSwitch);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
            requestCalendarPermissions();
        } else {
            showPermissionDialog(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 110) {
            // Only the first result, which is READ_CALENDAR in the requested order, is checked
            // before binding.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindSyncSwitch(syncSwitch);
            } else {
                showPermissionDialog(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Turns the adapter's result code into screen state: 1 shows the interval settings and records
     * a subscription, 3 hides them, and any other code (2, 4, or a missing extra read as 0) shows
     * an error. is_subscribe is written as false for every code except 1.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            final int result = intent.getIntExtra("syncResult", 0);
            boolean isSubscribe = false;
            if (result == 1) {
                syncLayout.setVisibility(View.VISIBLE);
                isSubscribe = true;
            } else if (result == 3) {
                syncLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            }
            preferences.edit().putBoolean("is_subscribe", isSubscribe).apply();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("syncEventReceiver");
        // From API 33 the export flag can be given; not exported is enough because the adapter
        // sets this app's package on its broadcast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(syncReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(syncReceiver, intentFilter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reschedules only for an active subscription whose saved period changed since the screen
        // opened, e.g. it opened on one hour and one day was chosen. With nothing saved, both the
        // stored value and the field are -1, so no reschedule happens.
        if (CalendarSyncUtils.isSubscribed(this)) {
            long syncTime = preferences.getLong("sync_time", -1);
            if (this.syncTime != syncTime) {
                CalendarSyncUtils.scheduleSync(SubscribeCalendarActivity.this);
            }
        }

        // Unregistered here, so results broadcast while the screen is stopped are not received.
        unregisterReceiver(syncReceiver);
    }
}

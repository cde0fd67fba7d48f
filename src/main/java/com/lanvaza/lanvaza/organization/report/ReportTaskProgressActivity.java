/*
 * Lets the user set, per project, a task cycle time and a start and end date for a report chart,
 * keeps them in shared preferences, and returns them to the launching activity. start passes the
 * project id, onCreate binds the views and reads the id, and initData loads the saved values or
 * defaults. The date pickers and the cycle field change only the pending fields and enable the
 * Done menu item, which is rebuilt through invalidateOptionsMenu after each change. Pressing Done
 * writes the pending values under keys that end in the project id, puts them in a result intent
 * and closes.
 */
package com.lanvaza.lanvaza.organization.report;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import app.util.PickerDialogUtils;
import app.report.DateUtils;

public class ReportTaskProgressActivity extends BaseActivity {
    /**
     * This pattern is used both to parse the saved text and to format picked dates, so saved
     * strings must follow it.
     */
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * CYCLE_TIME, START_TIME and END_TIME hold the same text as the REPORT_CHART_ keys below. The
     * first three name the result extras, and the others are preference key prefixes to which the
     * project id is appended.
     */
    public static final String CYCLE_TIME = "report_chart_cycle_time";
    public static final String START_TIME = "report_chart_start_time";
    public static final String END_TIME = "report_chart_end_time";

    public static final String REPORT_CHART = "report_chart";
    public static final String REPORT_CHART_CYCLE_TIME = "report_chart_cycle_time";
    public static final String REPORT_CHART_START_TIME = "report_chart_start_time";
    public static final String REPORT_CHART_END_TIME = "report_chart_end_time";
    /**
     * Done returns REQUEST_CODE + 1, that is 5001, as the result code, so the caller must check
     * for that value rather than RESULT_OK.
     */
    private static final int REQUEST_CODE = 5000;

    Toolbar toolbar;
    /**
     * Starts false, so Done stays disabled until a date pick passes its check or a positive cycle
     * time is typed.
     */
    private boolean  doneEnabled;
    TextView cycleTimeLabel;
    EditText cycleTimeInput;
    RelativeLayout cycleTimeContainer;
    TextView startDateLabel;
    TextView startDateText;
    FrameLayout startDateContainer;
    TextView endDateLabel;
    TextView endDateText;
    FrameLayout endDateContainer;
    private Date startDate;
    private Date endDate;
    private String cycleTime;
    private String projectId;
    /**
     * The pending strings are what Done saves. They start equal to the saved strings, so a field
     * the user leaves alone is written back unchanged.
     */
    private String pendingStartDate;
    private String pendingEndDate;
    /**
     * The saved strings are set only in initData and are what the pickers open on, so a picker
     * reopened after a pick still starts at the saved date.
     */
    private String savedEndDate;
    private String savedStartDate;

    public static void start(Activity activity, String projectId) {
        Intent intent = new Intent(activity, ReportTaskProgressActivity.class);
        // The id is required, and onCreate calls finish when it is null or empty.
        intent.putExtra("projectId", projectId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private void initData() {
        toolbar.setTitle(getResources().getString(R.string.title_report_task_cycle));
        setToolbar(toolbar);
        cycleTimeLabel.setText(getResources().getString(R.string.task_cycle_time));
        startDateLabel.setText(getResources().getString(R.string.start_date));
        endDateLabel.setText(getResources().getString(R.string.end_date));
        String startTime = DateUtils.getDateMonthsAgo(3);
        String endTime = DateUtils.getTodayDate();
        SharedPreferences preferences = getSharedPreferences(REPORT_CHART, MODE_PRIVATE);
        // Each key gets the project id appended, so every project keeps separate settings. With
        // nothing saved, the cycle is "7", the start comes from getDateMonthsAgo(3) and the end
        // comes from getTodayDate().
        cycleTime = preferences.getString(REPORT_CHART_CYCLE_TIME + projectId, "7");
        savedStartDate = preferences.getString(REPORT_CHART_START_TIME + projectId, startTime);
        savedEndDate = preferences.getString(REPORT_CHART_END_TIME + projectId, endTime);
        // The parsed dates feed the range checks in the two pick handlers.
        startDate = DateUtils.parseDate(savedStartDate, YYYY_MM_DD);
        endDate = DateUtils.parseDate(savedEndDate, YYYY_MM_DD);
        pendingStartDate = savedStartDate;
        pendingEndDate = savedEndDate;
        cycleTimeInput.setText(cycleTime);
        startDateText.setText(savedStartDate);
        endDateText.setText(savedEndDate);
    }

    private void onStartDatePickerCancelled() {
    }

    private void onStartDatePicked(Calendar now, DatePickerDialog view, int year, int month, int day) {
        // Only year, month and day are set on the calendar seeded from the saved date, so its
        // other fields keep the seed's values. The month goes straight into Calendar.MONTH, which
        // counts from zero.
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        Date start = now.getTime();
        // The start date is taken only when an end date exists and it is not after it
        if (endDate == null || start.getTime() > endDate.getTime()) {
            // A rejected pick returns without a message, and the text, the pending value and the
            // Done state stay as they were. A start equal to the end passes, because the test is
            // strictly greater.
            return;
        }
        startDate = start;
        pendingStartDate = DateUtils.formatDate(start, YYYY_MM_DD);
        doneEnabled = true;
        // Rebuilding the menu makes onCreateOptionsMenu apply the new doneEnabled value.
        ActivityCompat.invalidateOptionsMenu(this);
        startDateText.setText(pendingStartDate);
        Toast.makeText(this, getResources().getString(R.string.start_date) + "  " + pendingStartDate, Toast.LENGTH_SHORT).show();
    }


    private void onEndDatePickerCancelled() {

    }

    private void onEndDatePicked(Calendar now, DatePickerDialog view, int year, int month, int day) {
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        Date end = now.getTime();
        // The end date is taken only when a start date exists and it is not before it
        if (startDate == null || end.getTime() < startDate.getTime()) {
            // For example, with the start on day 10 of a month, picking day 9 of that month
            // returns here, while picking day 10 is kept.
            return;
        }
        endDate = end;
        pendingEndDate = DateUtils.formatDate(end, YYYY_MM_DD);
        doneEnabled = true;
        ActivityCompat.invalidateOptionsMenu(this);
        endDateText.setText(pendingEndDate);
        Toast.makeText(this, getResources().getString(R.string.end_date) + "  " + pendingEndDate, Toast.LENGTH_SHORT).show();
    }


    public void showStartDatePicker() {
        // The Calendar made here is handed to the pick callback and filled with the chosen day. It
        // is seeded from the saved start, not from any date already picked.
        Date date = DateUtils.parseDate(savedStartDate, YYYY_MM_DD);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        PickerDialogUtils.showDatePicker(
                this,
                date,
                (view, year, month, day) -> onStartDatePicked(now, view, year, month, day),
                this::onStartDatePickerCancelled
        );
    }

    public void showEndDatePicker() {
        Date date = DateUtils.parseDate(savedEndDate, YYYY_MM_DD);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        PickerDialogUtils.showDatePicker(
                this,
                date,
                (view, year, month, day) -> onEndDatePicked(now, view, year, month, day),
                this::onEndDatePickerCancelled
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_task_progress);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cycleTimeLabel = (TextView) findViewById(R.id.task_cycle_label);
        cycleTimeInput = (EditText) findViewById(R.id.task_cycle_time);
        cycleTimeContainer = (RelativeLayout) findViewById(R.id.task_cycle_container);
        startDateLabel = (TextView) findViewById(R.id.start_date_label);
        startDateText = (TextView) findViewById(R.id.start_date_text);
        startDateContainer = (FrameLayout) findViewById(R.id.start_date_container);
        endDateLabel = (TextView) findViewById(R.id.end_date_label);
        endDateText = (TextView) findViewById(R.id.end_date_text);
        endDateContainer = (FrameLayout) findViewById(R.id.end_date_container);
        startDateContainer.setOnClickListener(view -> showStartDatePicker());
        endDateContainer.setOnClickListener(view -> showEndDatePicker());
        this.projectId = getIntent().getStringExtra("projectId");
        // finish does not end this method, so initData and the watcher setup still run after it.
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }
        initData();
        cycleTimeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Empty text is skipped, so clearing the field keeps the last cycle time. Only
                // values above zero are taken: "14" sets cycleTime to "14" and enables Done, while
                // "0" changes nothing.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                int time = Integer.parseInt(value);
                if (time > 0) {
                    doneEnabled = true;
                    ActivityCompat.invalidateOptionsMenu(ReportTaskProgressActivity.this);
                    // Going through int strips leading zeros, so "007" is stored as "7".
                    cycleTime = String.valueOf(time);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // The enabled state and the icon are read from doneEnabled each time the menu is rebuilt.
        item.setEnabled(doneEnabled);
        item.setIcon(doneEnabled ? com.lanvaza.todo.R.drawable.ic_done_active : R.drawable.ic_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            SharedPreferences preferences = getSharedPreferences(REPORT_CHART, MODE_PRIVATE);
            // apply writes in the background. The same values also go into the result intent, so
            // the caller need not read preferences.
            preferences.edit()
                    .putString(REPORT_CHART_CYCLE_TIME + projectId, cycleTime)
                    .putString(REPORT_CHART_START_TIME + projectId, pendingStartDate)
                    .putString(REPORT_CHART_END_TIME + projectId, pendingEndDate)
                    .apply();
            Toast.makeText(this, getResources().getString(R.string.updated_successfully), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra(CYCLE_TIME, cycleTime);
            intent.putExtra(START_TIME, pendingStartDate);
            intent.putExtra(END_TIME, pendingEndDate);
            setResult(REQUEST_CODE + 1, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

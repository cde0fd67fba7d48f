/*
 * Lets the user edit a per-project chart cycle length plus a start and end date, kept in the
 * "report_chart" SharedPreferences under keys that end in the project id. onCreate binds the
 * views, then loadSavedDates fills the fields from stored values or defaults, and only after that
 * is the cycle watcher attached. The picker callbacks and the watcher set the shared changed flag
 * and invalidate the menu, which rebuilds the done item as enabled. Choosing done stores the
 * values and returns them to the caller with result code SUCCESS.
 */
package com.lanvaza.lanvaza.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.util.ReportDateUtil;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.util.DatePickerHelper;

import java.util.Calendar;
import java.util.Date;

public class ReportTaskProgressActivity extends BaseActivity  {

    /**
     * Result code sent back along with the edited values.
     */
    private static final int SUCCESS = 5001;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cycle_title_tv)
    TextView cycleTitleTv;
    @BindView(R.id.cycle_time_et)
    EditText cycleTimeEt;

    @BindView(R.id.cycle_rl)
    RelativeLayout cycleRl;
    @BindView(R.id.start_time_title_tv)
    TextView startTimeTitleTv;
    @BindView(R.id.start_time_time_tv)
    TextView startTimeTimeTv;
    @BindView(R.id.start_time_fl)
    FrameLayout startTimeFl;
    @BindView(R.id.end_time_title_tv)
    TextView endTimeTitleTv;
    @BindView(R.id.end_time_time_tv)
    TextView endTimeTimeTv;
    @BindView(R.id.end_time_fl)
    FrameLayout endTimeFl;

    /**
     * Controls whether the done menu item is enabled; nothing here sets it back to false while the
     * screen is open.
     */
    private boolean changed;

    private String projectId;

    private String cycleTimeText;
    private String startDateText;
    private String endDateText;
    /**
     * The selected fields hold the user's current picks, and these are what done saves;
     * startDateText and endDateText keep the loaded values and seed the pickers.
     */
    private String selectedStartText;
    private String selectedEndText;
    private Date selectedStartDate;
    private Date selectedEndDate;

    public static void start(Activity activity, String projectId) {
        Intent intent = new Intent(activity, ReportTaskProgressActivity.class);
        intent.putExtra("projectId", projectId);
        // The caller matches the returned result by request code 5000.
        activity.startActivityForResult(intent, 5000);
    }

    @OnClick(R.id.start_time_fl)
    public void startTime() {
        // The picker opens on the loaded start date rather than on a later pick, and that date's
        // time of day carries into the chosen date through this calendar.
        Date startDate = ReportDateUtil.parse(startDateText, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        DatePickerHelper.showDatePicker(this, startDate, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date date = calendar.getTime();
            // A new start is kept only if it falls on or before the current end, compared in
            // milliseconds; an earlier end makes the pick drop without any message.
            if (selectedEndDate != null && date.getTime() <= selectedEndDate.getTime()) {
                selectedStartDate = date;
                selectedStartText = ReportDateUtil.format(date, "yyyy-MM-dd");
                changed = true;
                // Rebuilding the menu makes onCreateOptionsMenu run again and enable the done
                // item.
                ActivityCompat.invalidateOptionsMenu(this);
                startTimeTimeTv.setText(selectedStartText);
                Toast.makeText(this, getResources().getString(R.string.from) + "  " + selectedStartText, Toast.LENGTH_SHORT).show();
            }
        }, () -> {
        });
    }

    @OnClick(R.id.end_time_fl)
    public void cycleTimeFl() {
        // Handles the end-date row; the picker opens on the loaded end date.
        Date endDate = ReportDateUtil.parse(endDateText, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);

        DatePickerHelper.showDatePicker(this, endDate, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date date = calendar.getTime();
            // An end is kept only if it falls on or after the current start; an earlier pick is
            // ignored.
            if (selectedStartDate != null && date.getTime() >= selectedStartDate.getTime()) {
                selectedEndDate = date;
                selectedEndText = ReportDateUtil.format(date, "yyyy-MM-dd");
                changed = true;
                ActivityCompat.invalidateOptionsMenu(this);
                endTimeTimeTv.setText(selectedEndText);
                Toast.makeText(this, getResources().getString(R.string.to) + "  " + selectedEndText, Toast.LENGTH_SHORT).show();
            }
        }, () -> {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_task_progress);
        ButterKnife.bind(this);

        projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }
        // This runs before the watcher is attached, so filling the cycle field with the stored
        // value does not set changed.
        loadSavedDates();

        cycleTimeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cycleCount = s.toString();
                if (!TextUtils.isEmpty(cycleCount)) {
                    int count2 = Integer.parseInt(cycleCount);
                    // Only counts above zero are kept, so entering 0 or clearing the field leaves
                    // the previous cycle value and the changed flag as they were.
                    if (count2 > 0) {
                        changed = true;
                        ActivityCompat.invalidateOptionsMenu(ReportTaskProgressActivity.this);
                        cycleTimeText = String.valueOf(count2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Also sets up the toolbar and row titles. Stored values override the defaults: cycle "7", a
     * start from ReportDateUtil.getDateBefore(3) and an end from ReportDateUtil.getToday().
     */
    private void loadSavedDates() {
        toolbar.setTitle(getResources().getString(R.string.report_task_process_desc));
        setToolbar(toolbar);

        cycleTitleTv.setText(getResources().getString(R.string.cycle));
        startTimeTitleTv.setText(getResources().getString(R.string.from));
        endTimeTitleTv.setText(getResources().getString(R.string.to));

        String endDateString = ReportDateUtil.getToday();
        String startDateString = ReportDateUtil.getDateBefore(3);

        SharedPreferences sp = getSharedPreferences("report_chart", Context.MODE_PRIVATE);
        // Each key gets the project id appended, so every project keeps its own settings.
        cycleTimeText = sp.getString("report_chart_cycle_time" + projectId, "7");
        startDateText = sp.getString("report_chart_start_time" + projectId, startDateString);
        endDateText = sp.getString("report_chart_end_time" + projectId, endDateString);


        // The selected values start out equal to the loaded ones, so done with no edits saves them
        // unchanged; the picker range checks compare against these.
        selectedStartDate = ReportDateUtil.parse(startDateText, "yyyy-MM-dd");
        selectedEndDate = ReportDateUtil.parse(endDateText, "yyyy-MM-dd");
        selectedStartText = startDateText;
        selectedEndText = endDateText;


        cycleTimeEt.setText(cycleTimeText);
        startTimeTimeTv.setText(startDateText);
        endTimeTimeTv.setText(endDateText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);

        MenuItem mi = menu.findItem(R.id.menu_done);
        // Invalidations after edits call this again, so the item turns active once changed is
        // true.
        mi.setEnabled(changed);
        mi.setIcon(changed ? R.drawable.ic_done_active : R.drawable.ic_done_disable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            SharedPreferences sp = getSharedPreferences("report_chart", Context.MODE_PRIVATE);
            // apply() writes in the background; the same values also go back in the result intent,
            // under keys without the project suffix.
            sp.edit()
                    .putString("report_chart_cycle_time" + projectId, cycleTimeText)
                    .putString("report_chart_start_time" + projectId, selectedStartText)
                    .putString("report_chart_end_time" + projectId, selectedEndText)
                    .apply();
            Toast.makeText(ReportTaskProgressActivity.this, getResources().getString(R.string.change_successfully), Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.putExtra("report_chart_cycle_time", cycleTimeText);
            i.putExtra("report_chart_start_time", selectedStartText);
            i.putExtra("report_chart_end_time", selectedEndText);
            setResult(SUCCESS, i);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

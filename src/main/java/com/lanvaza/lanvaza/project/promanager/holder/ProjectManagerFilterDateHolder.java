/*
 * Shows one date filter row whose description decides whether it edits the start or the end date
 * of a project summary. A tap opens a date picker set to the row's date, or to the current time
 * when none is set. Picking a day opens a time picker, and the chosen moment is written to the
 * summary, shown as text and reported to the OnAutoHolderListener. Clearing in the date picker
 * sets the row to no date and shows the empty label. bind must run before any tap.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectSummary;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

import app.util.PickerDialogUtils;

public class ProjectManagerFilterDateHolder extends AutoHolder<ProjectSummary> {
    TextView titleView;
    TextView dateView;
    View separatorView;
    FrameLayout rootView;

    // data
    private ProjectSummary filter;
    private int position;
    /**
     * The date this row shows. Null means no date is set, and the empty label appears.
     */
    private Date selectedDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * True when the bound summary's description is exactly "endDate". Any other description is
     * treated as a start row when a time is applied.
     */
    private boolean isEndDate;
    String emptyText;

    public ProjectManagerFilterDateHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        emptyText = itemView.getContext().getString(R.string.label_project_manager_filter_date_holder_1206);

        titleView = itemView.findViewById(R.id.title_tv);
        dateView = itemView.findViewById(R.id.date_view_252);
        separatorView = itemView.findViewById(R.id.separator_view);

        rootView = itemView.findViewById(R.id.root_fl);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    /**
     * The calendar already holds the day picked in applyDate, so only the time fields change here.
     * Milliseconds keep the value the calendar already had.
     */
    private void applyTime(Calendar calendar, TimePickerDialog view, int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        Date date = calendar.getTime();

        if (isEndDate) {
            filter.setEndDate(date);
        } else {
            filter.setStartDate(date);
        }
        selectedDate = date;
        saveDateToFilter(date);
        showDate(dateView, selectedDate);

        // 事件带到上层
        OnAutoHolderListener listener = getOnAutoHolderListener();
        if (listener != null) {
            listener.onItemSelected(position, filter);
        }
    }

    private void applyDate(Calendar calendar, com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        // The month is set exactly as the picker passes it, so it must use Calendar's zero-based
        // numbering.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The same calendar goes into the time picker callback, so applyTime sees both the day
        // picked here and the time picked next.
        PickerDialogUtils.showTimePickerWithRange(itemView.getContext(), calendar, null, null, (view, hour, minute, second) -> {
            applyTime(calendar, view, hour, minute, second);
        });
    }

    private void clearDate() {
        // Clearing updates the summary and the text but sends no event to the listener, unlike
        // applyTime.
        selectedDate = null;
        saveDateToFilter(selectedDate);
        showDate(dateView, selectedDate);
    }

    private void saveDateToFilter(Date date) {
        String desp = filter.getDescription();
        if ("startDate".equals(desp)) {
            filter.setStartDate(date);
        } else if ("endDate".equals(desp)) {
            filter.setEndDate(date);
        }
    }

    private void showDate(TextView datView, Date selectedDate) {
        if (selectedDate == null) {
            datView.setText(emptyText);
        } else {
            datView.setText(dateFormat.format(selectedDate));
        }
    }

    @Override
    public void bind(int pos, ProjectSummary item) {
        this.position = pos;
        this.filter = item;

        titleView.setText(filter.getName());
        isEndDate = "endDate".equals(filter.getDescription());
        separatorView.setVisibility(isEndDate ? View.GONE : View.VISIBLE);
        Date startDate = filter.getStartDate();
        Date endDate = filter.getEndDate();
        String desp = filter.getDescription();
        if ("startDate".equals(desp)) {
            selectedDate = startDate;
        } else if ("endDate".equals(desp)) {
            selectedDate = endDate;
        } else {
            selectedDate = null;
        }

        showDate(dateView, selectedDate);
    }

    public void showPicker() {
        Date date = selectedDate != null ? selectedDate : new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // The cast requires the row to be inflated with an Activity context. Any other context
        // throws ClassCastException here.
        Activity activity = (Activity) itemView.getContext();
        PickerDialogUtils.showDatePicker(activity, date, (view, year, monthOfYear, dayOfMonth) -> {
            applyDate(now, view, year, monthOfYear, dayOfMonth);
        }, () -> {
            clearDate();
        });
    }
}

/*
 * Filter row for choosing a start or end date. The item's key decides which date of the FilterItem
 * is read and written; only "startDate" and "endDate" map to a date. bindItem shows the chosen
 * date in "yyyy-MM-dd HH:mm" form, or a placeholder string when none is set, and hides the divider
 * on the end-date row. A tap opens a date picker and then a time picker on the hosting activity;
 * the picked moment is stored on the item, shown, and reported to the item click listener.
 * Clearing the picker resets the date to null without notifying the listener.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import recycler.adapter.ThirdAccountPresenter;
import recycler.adapter.FilterItemClickListener;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterItem;
import com.lanvaza.lanvaza.util.DatePickerHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ProjectManagerFilterDateHolder extends ThirdAccountPresenter<FilterItem>{
    @BindView(R.id.root_fl) FrameLayout rootFl;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.date_tv) TextView dateTv;
    @BindView(R.id.line_v) View lineV;

    @BindString(R.string.project_manager_date_set) String setDateStr;

    private int position;
    private FilterItem item;
    /**
     * True only when the item's key is "endDate"; bindItem sets it and the time callback reads it.
     */
    private boolean isEndDate;
    /**
     * The date shown in this row, or null when none is set or the key is neither start nor end.
     */
    private Date selectedDate;
    /**
     * The pattern stops at minutes, so any seconds picked are stored but not shown.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ProjectManagerFilterDateHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(int position, FilterItem item) {
        this.position = position;
        this.item = item;

        titleTv.setText(this.item.getTitle());
        // Only the end-date row hides its divider line.
        isEndDate = "endDate".equals(this.item.getKey());
        lineV.setVisibility(isEndDate ? View.GONE : View.VISIBLE);

        Date startDate = this.item.getStartDate();
        Date endDate = this.item.getEndDate();
        String type = this.item.getKey();
        if ("startDate".equals(type)) {
            selectedDate = startDate;
        } else if ("endDate".equals(type)) {
            selectedDate = endDate;
        } else {
            // Any other key leaves the row unset, so it shows the placeholder.
            selectedDate = null;
        }

        showDate(dateTv, selectedDate);
    }

    /**
     * Writes the matching date on the item; for any other key it does nothing.
     */
    private void saveDate(Date date) {
        String type = this.item.getKey();
        if ("startDate".equals(type)) {
            this.item.setStartDate(date);
        } else if ("endDate".equals(type)) {
            this.item.setEndDate(date);
        }
    }

    /**
     * A null date shows the project_manager_date_set string instead of a formatted value.
     */
    private void showDate(TextView textView, Date date) {
        if (date == null) {
            textView.setText(setDateStr);
        } else {
            textView.setText(dateFormat.format(date));
        }
    }

    // Picks a date, then a time; clearing the picker resets the date.
    @OnClick(R.id.root_fl)
    public void resetDate() {
        // With no date set, the picker opens on the current time.
        Date date = selectedDate == null ? new Date() : selectedDate;
        // One Calendar carries the choice from the date step into the time step, so the final Date
        // combines both.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(date);

        // The cast requires the row's context to be an Activity; any other context throws
        // ClassCastException.
        DatePickerHelper.showDatePicker((Activity) itemView.getContext(), date, (view, year, month, dayOfMonth) -> {
            // Only the day fields change here; the old hour, minute and second stay until the time
            // step overwrites them.
            startCal.set(Calendar.YEAR, year);
            startCal.set(Calendar.MONTH, month);
            startCal.set(Calendar.DATE, dayOfMonth);
            // The time picker opens only after a day is chosen, and it is passed startCal holding
            // that day.
            DatePickerHelper.showTimePicker(itemView.getContext(), startCal, null, null, (layout, hourOfDay, minute, second) -> {
                startCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                startCal.set(Calendar.MINUTE, minute);
                startCal.set(Calendar.SECOND, second);
                // For example, picking hour 9, minute 30 and second 0 sets the calendar to
                // 09:30:00 on the chosen day, and the row then shows 09:30 after the date.
                Date newDate = startCal.getTime();
                if (isEndDate) {
                    item.setEndDate(newDate);
                } else if ("startDate".equals(item.getKey())) {
                    item.setStartDate(newDate);
                }
                // Updating selectedDate makes the next tap open the pickers on this new value.
                selectedDate = newDate;
                saveDate(selectedDate);
                showDate(dateTv, selectedDate);
                // Only completed picks reach the listener; the clear callback below never calls
                // it.
                FilterItemClickListener listener = getItemClickListener();
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            });
        }, () -> {
            // Runs when the picker is cleared: the row and the item's matching date go back to
            // null, so the placeholder shows again.
            selectedDate = null;
            saveDate((Date) null);
            showDate(dateTv, null);
        });
    }
}

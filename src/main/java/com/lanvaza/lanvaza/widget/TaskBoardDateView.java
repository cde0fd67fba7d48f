/*
 * Shows a task's date range as text, colored by its due date, and hides itself for finished tasks
 * or tasks with no dates. The static formatter picks one of three forms, depending on which
 * formatted date is blank, and can be used without an instance.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DateFormatUtils;

import com.lanvaza.model.Task;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import java.util.Date;

public class TaskBoardDateView extends AppCompatTextView {
    private Context context;

    public TaskBoardDateView(Context context) {
        this(context, null);
    }

    public TaskBoardDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskBoardDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public static String formatDateRange(Context context, Date startDate, Date endDate) {
        String startDateString = DateFormatUtils.formatSmartDate(startDate, context, true);
        String endDateString = DateFormatUtils.formatSmartDate(endDate, context, true);
        String text;
        // start date only
        if (ValidationUtils.isBlank(endDateString)) {
            // With no end text, the start text fills the __due string.
            text = String.format(context.getString(R.string.__due), startDateString);
        } else {
            // start - end date
            if (!ValidationUtils.isBlank(startDateString)) {
                // When start and end fall on the same day, the end collapses to its 24-hour time,
                // giving the start text, " - " and then that time.
                text = startDateString + " - " +
                        (DateKt.isSameDay(startDate, endDate) ?
                                DateFormatUtils.formatTime24h(endDate) : endDateString);
            } else {
                // due date
                text = String.format(context.getString(R.string.due_date), endDateString);
            }
        }
        return text;
    }

    private boolean hasNoDates(Task task) {
        return task.getStartDate() == null && task.getDueDate() == null;
    }

    private void setTextAndColor(Task task) {
        setText(formatDateRange(context, task.getStartDate(), task.getDueDate()));
        // The color depends only on the due date, not on the start date.
        setTextColor(DateFormatUtils.getDateColor(task.getDueDate(), context));
    }

    public void updateForTask(Task task) {
        // A null task leaves the view's visibility and text as they were.
        if (task == null) {
            return;
        }
        // task date view shouldn't display when task is done or there is not date in it
        if (task.isDone() || hasNoDates(task)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Text is refreshed only when the view is shown; a hidden view keeps its old text.
            setTextAndColor(task);
        }
    }
}

/*
 * Compact row that shows a task's planned and spent time and stays hidden until a summary is
 * rendered. Each setter stores its piece of state (summary, hide flag, permissions) and re-renders
 * through updateView with all stored values, so they can be called in any order. A click on the
 * row, or notifyCallback, forwards to the optional Callback.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.emoji.TaskCardViews;

import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.todo.R;

public class WorkLogLayout extends FrameLayout implements View.OnClickListener {
    private View contentView;
    private WorkLogSummary workLogSummary;
    private Callback callback;
    /**
     * Defaults to false, so a permission setter called before setSummary renders a null summary as
     * an empty, visible row.
     */
    private boolean hideIfEmpty;

    /**
     * These two flags matter only for an empty summary, where they decide whether the row is
     * clickable.
     */
    private boolean canPutTotalTime;
    private boolean canPutUsedTime;

    ImageView requiredIcon;

    TextView summaryText;

    public WorkLogLayout(@NonNull Context context) {
        this(context, null);
    }

    public WorkLogLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkLogLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so this frame holds exactly
        // one child.
        contentView = LayoutInflater.from(context).inflate(R.layout.list_item_task_sub_worklog,
                this, false);
        requiredIcon = contentView.findViewById(R.id.task_info_is_required);
        summaryText = contentView.findViewById(R.id.project_task_sub_worklogs_summary);
        addView(contentView);
        // Hidden until the first updateView decides visibility.
        setVisibility(GONE);
    }

    /**
     * Null counts as empty, and so does a summary with both times zero. A total of 0 with 30 used
     * is not empty.
     */
    private boolean isEmpty(WorkLogSummary workLogSummary) {
        return workLogSummary == null || (workLogSummary.getTotalTime() == 0
                && workLogSummary.getUsedTime() == 0);
    }

    private void updateView(WorkLogSummary workLogSummary, boolean hideIfEmpty, boolean canPutTotalTime, boolean canPutUsedTime) {
        if (hideIfEmpty && isEmpty(workLogSummary)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (isEmpty(workLogSummary)) {
                // An empty row is clickable only if the user may enter one of the times. Its text
                // is cleared, so the layout's hint shows.
                summaryText.setText(null);
                if (canPutTotalTime || canPutUsedTime) {
                    contentView.setOnClickListener(this);
                } else {
                    contentView.setOnClickListener(null);
                }
            } else {
                // A row that has data is always clickable, whatever the permissions.
                contentView.setOnClickListener(this);
                // Picks a format by which times are set: a total of 0 shows used time only, used 0
                // shows the total only, and both set shows both. For example, a total of 120 with
                // used 0 uses the total format.
                if (workLogSummary.getTotalTime() == 0) {
                    summaryText.setText(String.format(getContext().getString(R.string.used_worktime_format),
                            TaskCardViews.formatDuration(workLogSummary.getUsedTime())));
                } else if (workLogSummary.getUsedTime() == 0) {
                    summaryText.setText(String.format(getContext().getString(R.string.total_worktime_format),
                            TaskCardViews.formatDuration(workLogSummary.getTotalTime())));
                } else {
                    summaryText.setText(String.format(getContext().getString(R.string.work_time_format),
                            TaskCardViews.formatDuration(workLogSummary.getTotalTime()),
                            TaskCardViews.formatDuration(workLogSummary.getUsedTime())));
                }
            }
        }
    }

    /**
     * Fires the same action as a click, without needing one.
     */
    public void notifyCallback() {
        if (callback != null) {
            callback.onAction();
        }
    }

    public void setSummary(WorkLogSummary workLogSummary, boolean hideIfEmpty) {
        this.workLogSummary = workLogSummary;
        this.hideIfEmpty = hideIfEmpty;
        updateView(workLogSummary, hideIfEmpty, canPutTotalTime, canPutUsedTime);
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onAction();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Re-renders at once. If no summary has been set yet, the null summary is treated as empty.
     */
    public void setCanPutTotalTimePermission(boolean canPut) {
        this.canPutTotalTime = canPut;
        updateView(workLogSummary, hideIfEmpty, canPutTotalTime, canPutUsedTime);
    }

    public void setCanPutUsedTimePermission(boolean canPut) {
        this.canPutUsedTime = canPut;
        updateView(workLogSummary, hideIfEmpty, canPutTotalTime, canPutUsedTime);
    }

    /**
     * Changes only the icon and does not re-render the summary.
     */
    public void setIsRequired(boolean isRequired) {
        requiredIcon.setVisibility(isRequired ? VISIBLE : GONE);
    }

    /**
     * Sets both permissions with a single re-render instead of two.
     */
    public void setPermission(boolean canPutTotalTime, boolean canPutUsedTime) {
        this.canPutTotalTime = canPutTotalTime;
        this.canPutUsedTime = canPutUsedTime;
        updateView(workLogSummary, hideIfEmpty, canPutTotalTime, canPutUsedTime);
    }

    public interface Callback {
        void onAction();
    }
}

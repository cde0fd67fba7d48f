/*
 * Shows a one-line work-log summary of planned and used time, and starts hidden until a summary
 * arrives. setSummary and setPermission each store their part of the state and then re-run
 * updateView with everything stored, so they can be called in either order. The text the layout is
 * inflated with is kept as emptyText for the case where both times are zero. Clicks on the inner
 * container reach the WorkLogCallback through onClick, and notifyCallback fires the same callback
 * from code.
 */
package com.lanvaza.lanvaza.widget.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.lanvaza.R;
import app.emoji.TaskCardViews;

public class WorkLogView extends FrameLayout implements View.OnClickListener  {
    @BindView(R.id.tv_work_log_summary)
    TextView mTvSummary;

    private WorkLogCallback callback;
    private View container;
    /**
     * When true, a missing or all-zero summary hides the whole view instead of showing emptyText.
     */
    private boolean hideWhenEmpty;
    private WorkLogSummary summary;
    private boolean canEdit;
    private boolean canManage;
    private CharSequence emptyText;

    public WorkLogView(Context context) {
        this(context, null);
    }

    public WorkLogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and added separately, so container is the inflated root
        // itself and can carry the click listener.
        container = LayoutInflater.from(context).inflate(R.layout.layout_work_log, this, false);
        ButterKnife.bind(this, container);
        // Must be read before any setText, so that it holds the layout's own text.
        emptyText = mTvSummary.getText();
        addView(container);
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onWorkLogClicked();
        }
    }

    public void setPermission(boolean canEdit, boolean canManage) {
        this.canEdit = canEdit;
        this.canManage = canManage;

        // Uses the stored summary, which may still be null; isEmpty then treats it as empty.
        updateView(summary, hideWhenEmpty, this.canEdit, this.canManage);
    }

    public void setSummary(WorkLogSummary summary, boolean hideWhenEmpty) {
        this.summary = summary;
        this.hideWhenEmpty = hideWhenEmpty;

        updateView(this.summary, this.hideWhenEmpty, canEdit, canManage);
    }

    private void updateView(WorkLogSummary summary, boolean hideWhenEmpty, boolean canEdit, boolean canManage) {
        // Visible unless hiding is requested and the summary is empty; for example, hideWhenEmpty
        // false with a null summary still shows emptyText.
        if (!hideWhenEmpty || !isEmpty(summary)) {
            setVisibility(View.VISIBLE);

            // An empty summary restores the text the layout was inflated with.
            if (isEmpty(summary)) {// 计划工时和已用工时都是0
                mTvSummary.setText(emptyText);
                if (canManage || canEdit) {
                    container.setOnClickListener(this);
                } else {
                    container.setOnClickListener(null);// 无设置工时和管理工时权限时，设置为不可点击状态
                }
            } else {
                container.setOnClickListener(this);
                // In this branch at least one time is nonzero. A zero total shows only the used
                // time, a zero used time shows only the total, and otherwise both are shown, total
                // first. Example: total 0 and used 90 pick value_work_log_plan_null filled with
                // formatDuration(90).
                if (summary.getTotalTime() == 0) {
                    mTvSummary.setText(String.format(getContext().getString(R.string.value_work_log_plan_null), TaskCardViews.formatDuration(summary.getUsedTime())));
                } else if (summary.getUsedTime() == 0) {
                    mTvSummary.setText(String.format(getContext().getString(R.string.value_work_log_used_null), TaskCardViews.formatDuration(summary.getTotalTime())));
                } else {
                    mTvSummary.setText(String.format(getContext().getString(R.string.value_work_log_plan_non_null), TaskCardViews.formatDuration(summary.getTotalTime()), TaskCardViews.formatDuration(summary.getUsedTime())));
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private boolean isEmpty(WorkLogSummary summary) {
        // A null summary counts as empty, which lets updateView run before setSummary has been
        // called.
        return summary == null || (summary.getTotalTime() == 0 && summary.getUsedTime() == 0);
    }

    public void setCallback(WorkLogCallback callback) {
        this.callback = callback;
    }

    /**
     * Fires the callback without a click and without checking canEdit or canManage.
     */
    public void notifyCallback() {
        if(callback != null) {
            callback.onWorkLogClicked();
        }
    }

    public interface WorkLogCallback {
        void onWorkLogClicked();
    }
}

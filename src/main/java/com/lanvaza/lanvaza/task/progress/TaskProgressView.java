/*
 * Collapsible row that shows a task's progress as a percentage and forwards taps to a listener. It
 * starts hidden, and setProgress stores the value and decides visibility. A tap reaches the
 * listener only after setCanPutTaskProgress(true); before that, it shows a toast.
 */
package com.lanvaza.lanvaza.task.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.ToastUtils;

import app.emoji.TaskCardViews;

public class TaskProgressView extends FrameLayout implements View.OnClickListener {

    TextView valueView;

    private boolean canPutProgress;
    private float progress;
    private ProgressListener listener;

    public interface ProgressListener {
        void onProgressChanged(float val);
    }

    public TaskProgressView(Context context) {
        this(context, null);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_task_progress, this, false);
        valueView = (TextView) contentView.findViewById(R.id.tv_progress_value);
        contentView.setOnClickListener(this);
        addView(contentView);
    }

    /**
     * Unlike onClick, this does not check for a listener, so setListener must be called first.
     */
    public void notifyProgress() {
        listener.onProgressChanged(progress);
    }

    public void setProgress(float progress, boolean force) {
        this.progress = progress;
        // force keeps the row visible even at zero: setProgress(0, false) hides it, setProgress(0,
        // true) shows it with empty text, and 45 shows the formatted value followed by "%".
        setVisibility(progress == 0 && !force ? GONE : VISIBLE);
        if (progress != 0) {
            String progressVal = TaskCardViews.formatHours(progress) + "%";
            valueView.setText(progressVal);
        } else {
            valueView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // canPutProgress starts false, so taps only show the toast until permission is granted.
        if (!canPutProgress) {
            ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
        } else if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    public void setCanPutTaskProgress(boolean canPutProgress) {
        this.canPutProgress = canPutProgress;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}

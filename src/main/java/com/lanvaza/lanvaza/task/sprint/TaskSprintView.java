/*
 * Collapsible row that shows a task's sprint name with an optional required-field icon. It starts
 * hidden, and setSprint stores the sprint and decides visibility. Once setPermission(true) has
 * been called, a tap hands the stored sprint, which may be null, to the listener; before that, a
 * tap shows a toast.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.ToastUtils;

public class TaskSprintView extends FrameLayout implements View.OnClickListener {
    ImageView requiredIcon;

    TextView nameView;

    /**
     * Starts false, so taps only show the toast until permission is set.
     */
    private boolean permission;
    private SprintClickListener listener;
    private Sprint sprint;

    public interface SprintClickListener {
        void onSprintClick(Sprint sprint);
    }

    public TaskSprintView(@NonNull Context context) {
        this(context, null);
    }

    public TaskSprintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskSprintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_task_sprint, this, false);
        requiredIcon = (ImageView) contentView.findViewById(R.id.iv_required_icon);
        nameView = (TextView) contentView.findViewById(R.id.name_view_bf2);
        contentView.setOnClickListener(this);
        addView(contentView);
    }

    public void setSprint(Sprint sprint, boolean force) {
        this.sprint = sprint;
        // force keeps the row visible without a sprint: setSprint(null, false) hides it, and
        // setSprint(null, true) shows it empty.
        setVisibility((sprint == null && !force) ? GONE : VISIBLE);
        // The name is cleared when no sprint is set.
        if (sprint != null) {
            nameView.setText(sprint.getName());
        } else {
            nameView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, a permitted tap does nothing.
        if (!permission) {
            ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
        } else if (listener != null) {
            // Passes the currently stored sprint, which is null when none is set.
            listener.onSprintClick(sprint);
        }
    }

    public void setIsRequired(boolean isRequired) {
        // Only the icon changes; the row's own visibility is left to setSprint.
        requiredIcon.setVisibility(isRequired ? VISIBLE : GONE);
    }

    public void setListener(SprintClickListener listener) {
        this.listener = listener;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}

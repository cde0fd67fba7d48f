/*
 * Binds the edit-subtask screen's views and click handlers. It looks up the toolbar, title input,
 * executor label and due-date label by id in the source and stores them in the target's fields.
 * Clicks on the executor and due-date rows go to the target's single onClick method, and reset
 * later clears the stored fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class EditSubTaskActivity$$ViewInjector {
    /**
     * Each lookup is cast to the field's declared type, so an id that points at a different widget
     * class fails here with a ClassCastException rather than later in the activity.
     */
    public static void inject(ButterKnife.Finder finder, final EditSubTaskActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.subtask_title_input, "field 'subTaskTitleInput'");
        target.subTaskTitleInput = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_subtask_executor_body, "field 'tvSubtaskExecutorBody'");
        target.tvSubtaskExecutorBody = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_subtask_due_date_body, "field 'tvSubtaskDueDateBody'");
        target.tvSubtaskDueDateBody = (TextView) view;
        // Both rows share one handler, and the target's onClick tells them apart by view id, so
        // these ids must match the cases in that method.
        view = finder.findRequiredView(source, R.id.layout_subtask_executor, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.layout_subtask_due_date, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Only the four fields are cleared; the two click listeners stay on their views and keep a
     * reference to the target.
     */
    public static void reset(EditSubTaskActivity target) {
        target.toolbar = null;
        target.subTaskTitleInput = null;
        target.tvSubtaskExecutorBody = null;
        target.tvSubtaskDueDateBody = null;
    }
}

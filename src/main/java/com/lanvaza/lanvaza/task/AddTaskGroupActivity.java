/*
 * Shows a form for a task list's title and description and either creates a new list in a project
 * or updates an existing one, depending on whether a TaskList arrived in the launching intent. The
 * header action button calls saveTaskGroup, which hands the trimmed text to a TaskActionPresenter
 * built with this activity as its view. The presenter's callbacks then show a toast, and on change
 * or delete they return RESULT_OK with the list under "data_obj" before finishing.
 */
package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import app.common.Analytics;

import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

public class AddTaskGroupActivity extends BaseActivity implements TaskListView3 {
    private TaskActionPresenter presenter;
    EditText titleInput;
    EditText descriptionInput;
    private String projectId;
    /**
     * Null means create mode; non-null means edit mode, which prefills the inputs and switches the
     * header title.
     */
    private TaskList taskList;

    private void saveTaskGroup() {
        // The project id is checked in both modes, so an edit launched without
        // "AddTaskGroupActivity.projectId" does nothing when saved.
        if (ValidationUtils.isBlank(this.projectId)) {
            return;
        }
        // Both fields are trimmed before sending, and empty text is not rejected by this method.
        String title = this.titleInput.getText().toString().trim();
        String description = this.descriptionInput.getText().toString().trim();
        if (this.taskList == null) {
            this.presenter.createTaskList(this.projectId, title, description);
            // The analytics event is tracked only on create, right after the request is sent, not
            // after it succeeds.
            Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_project_overview_fragment_51d)
                .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_485).track(R.string.a_event_added_content);
            return;
        }
        this.presenter.updateTaskList(this.taskList.get_id(), title, description);
    }

    /**
     * Each presenter callback shown here reports to the user through a toast built from a string
     * resource id.
     */
    private void onPrompt(int i) {
        ToastUtils.showToastRes(i);
    }

    @Override
    public void showEmptyView() {
        onPrompt(R.string.text_add_task_group_activity_1504);
    }

    @Override
    public void hideEmptyView() {
        onPrompt(R.string.text_add_task_group_activity_6ed);
    }

    /**
     * Result is RESULT_OK. The caller reads the deleted list back from "data_obj".
     */
    @Override
    public void onTaskListDeleted(TaskList taskList) {
        onPrompt(R.string.text_add_task_group_activity_6ee);
        Intent intent = new Intent();
        intent.putExtra("data_obj", taskList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_taskgroup);
        this.presenter = new TaskActionPresenter(this);
        this.taskList = (TaskList) getIntent().getSerializableExtra("AddTaskGroupActivity.taskList");
        this.projectId = getIntent().getStringExtra("AddTaskGroupActivity.projectId");
        TextView textView = (TextView) findViewById(R.id.tv_task_group_title);
        this.titleInput = (EditText) findViewById(R.id.et_task_group_title);
        this.titleInput.requestFocus();
        KeyboardUtils.showKeyboard(this.titleInput);
        this.descriptionInput = (EditText) findViewById(R.id.et_task_group_desc);
        TextView label = (TextView) findViewById(R.id.label);
        String icon = getIntent().getStringExtra("task_icon_code");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either case
        // shows "#".
        if (TextUtils.isEmpty(icon)) {
            label.setText("#");
        } else {
            label.setText(icon);
        }
        if (this.taskList != null) {
            this.titleInput.setText(this.taskList.getTitle());
            this.descriptionInput.setText(this.taskList.getDescription());
            textView.setText(R.string.edit_taskgroup_title);
        } else {
            textView.setText(R.string.text_add_task_group_activity_6ef);
        }
        // Closing finishes without setResult, so the caller gets the default canceled result.
        findViewById(R.id.btnClose).setOnClickListener(v -> finish());
        findViewById(R.id.header_title_actionbutton).setOnClickListener(v -> saveTaskGroup());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTaskListChanged(TaskList taskList) {
        onPrompt(R.string.edit_taskgroup_suc);
        Intent intent = new Intent();
        intent.putExtra("data_obj", taskList);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Edits one subtask that arrives in the "data_obj" extra, covering its title, executor and due
 * date. A new executor is sent to the presenter as soon as the picker activity returns, and a new
 * due date as soon as a dialog button is chosen. The title is sent only when the done item is
 * tapped and the trimmed text differs from what was loaded. Each presenter success callback
 * updates the local subtask copy and its label. back() returns that copy as the result under the
 * same "data_obj" key and finishes.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.presenter.EditSubTaskPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.lanvaza.util.PickerUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.view.EditSubTaskView;

import java.util.Date;

public class EditSubTaskActivity extends BaseActivity implements EditSubTaskView {

    /**
     * Request code that onActivityResult matches to recognise the executor picker's reply.
     */
    private static final int CODE_EXECUTOR = 512;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.subtask_title_input)
    EditText subTaskTitleInput;
    @InjectView(R.id.tv_subtask_executor_body)
    TextView tvSubtaskExecutorBody;
    @InjectView(R.id.tv_subtask_due_date_body)
    TextView tvSubtaskDueDateBody;

    private EditSubTaskPresenter presenter;
    /**
     * Local copy of the subtask, kept in step with each successful update; back() returns it.
     */
    private SubTask subTask;
    /**
     * Member picked last; onUpdateSubTaskExecutorSuc reads it again, so that callback depends on
     * onActivityResult having set it first.
     */
    private Member executor;
    /**
     * Title as loaded, compared with the trimmed input to decide whether a save is needed.
     */
    private String originContent;

    /**
     * Dialog button last pressed, written by the button listener and read in onDateSet.
     */
    private int btnValue;
    private boolean dateBoolean = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subtask);
        ButterKnife.inject(this);
        presenter = new EditSubTaskPresenter(this);
        // When the extra is absent, subTask stays null, the fields keep their layout text, and the
        // row taps do nothing.
        subTask = (SubTask) getIntent().getSerializableExtra("data_obj");
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.edit_subtask);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        if (subTask != null) {
            // Captured before the user can edit, so later edits are compared against the loaded
            // title.
            originContent = subTask.getContent();
            subTaskTitleInput.setText(subTask.getContent());
            // A missing due date or executor leaves that label's layout text unchanged.
            if (subTask.getDueDate() != null)
                tvSubtaskDueDateBody.setText(DateUtil.format_YYYY_MM_DD(subTask.getDueDate()));
            if (subTask.getExecutor() != null)
                tvSubtaskExecutorBody.setText(subTask.getExecutor().getName());
        }
    }

    @OnClick({R.id.layout_subtask_executor, R.id.layout_subtask_due_date})
    public void onClick(View view) {
        // Without a subtask there is no id to send, so both rows are ignored.
        if (subTask == null) return;
        switch (view.getId()) {
            case R.id.layout_subtask_executor:
                Bundle bundle = new Bundle();
                bundle.putString("ExecutorAssignActivity.executorId", subTask.get_executorId());
                bundle.putString("ExecutorAssignActivity.projectId", subTask.get_projectId());
                TransactionUtil.goToForResultWithBundle(this, ExecutorAssignActivity.class, CODE_EXECUTOR, bundle);
                break;
            case R.id.layout_subtask_due_date:
                // Reset each time the dialog opens, so unless the button listener records another
                // button, onDateSet falls into neither case and changes nothing.
                btnValue = DatePickerDialog.BUTTON_NEGATIVE;
                PickerUtil.showFixedDatePicker(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month,
                                          int day) {
                        // The picked date is formatted as a yyyy-MM-dd string and parsed back into
                        // a Date only in the positive case.
                        final String dateStr = DateUtil.format_YYYY_MM_DD(year, month, day);
                        // Positive sets the picked date, neutral clears it, negative does nothing
                        switch (btnValue) {
                            case DatePickerDialog.BUTTON_NEUTRAL:
                                dateBoolean = false;
                                if (!dateBoolean) {
                                    // Sending a null date asks the presenter to clear the due
                                    // date.
                                    presenter.updateSubTaskDueDate(subTask.get_id(), null);
                                }
                                break;
                            case DatePickerDialog.BUTTON_POSITIVE:
                                dateBoolean = true;
                                if (dateBoolean) {
                                    presenter.updateSubTaskDueDate(subTask.get_id(), DateUtil.parseDate(dateStr, "yyyy-MM-dd"));
                                }
                                break;
                        }
                    }
                }, subTask.getDueDate() == null ? DateUtil.format_YYYY_MM_DD(new Date()) :
                        tvSubtaskDueDateBody.getText().toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onDateSet branches on this value, so the button must be recorded here
                        // before that callback runs.
                        btnValue = which;
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes send nothing, but super is still called for
        // them.
        if (resultCode == RESULT_OK && requestCode == CODE_EXECUTOR) {
            executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
            // A member without an id is sent as an empty string; onUpdateSubTaskExecutorSuc then
            // shows the no-executor tip when the returned id is blank.
            presenter.updateSubTaskExecutor(subTask.get_id(),
                    executor.get_id() == null ? "" : executor.get_id());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            back();
        } else if (menuItem.getItemId() == R.id.menu_done) {
            String content = subTaskTitleInput.getText().toString().trim();
            // For example, an original title "Buy milk" and the input " Buy milk " trim to equal
            // strings, so back() runs at once; a changed title waits for onUpdateSubTaskContentSuc
            // before leaving.
            if (subTask != null && !content.equals(originContent)) {
                presenter.updateSubTaskContent(subTask.get_id(), content);
            } else back();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onError(int messageId) {
        // Failures only show a toast and the screen stays open, so the user can retry.
        MainApp.showToastMsg(messageId);
    }

    @Override
    public void onUpdateSubTaskContentSuc(SubTask subTask) {
        // Replaces the local copy with the returned subtask, so back() hands back the saved
        // version.
        this.subTask = subTask;
        back();
    }

    @Override
    public void onUpdateSubTaskExecutorSuc(SubTask subTask) {
        // The displayed user is built from the picked member, not from the response, and only the
        // executor id is taken from the returned subtask.
        if (StringUtils.isNotBlank(subTask.get_executorId())) {
            SimpleUser u = new SimpleUser();
            u.set_id(executor.get_id());
            u.setName(executor.getName());
            u.setAvatarUrl(executor.getAvatarUrl());
            tvSubtaskExecutorBody.setText(executor.getName());
            this.subTask.set_executorId(subTask.get_executorId());
            this.subTask.setExecutor(u);
        } else {
            // A blank returned executor id counts as removal, so both the id and the user are
            // cleared.
            this.subTask.set_executorId(null);
            this.subTask.setExecutor(null);
            tvSubtaskExecutorBody.setText(R.string.no_executor_tip);
        }
    }

    @Override
    public void onUpdateSubTaskDueDateSuc(SubTask subTask) {
        // A null response and a null due date are both treated as a cleared due date.
        if (subTask != null && subTask.getDueDate() != null) {
            this.subTask.setDueDate(subTask.getDueDate());
            tvSubtaskDueDateBody.setText(DateUtil.format_YYYY_MM_DD(subTask.getDueDate()));
        } else {
            this.subTask.setDueDate(null);
            tvSubtaskDueDateBody.setText(R.string.no_duedate_tip);
        }
    }

    /**
     * Hides the keyboard and returns the subtask with RESULT_OK even when nothing changed, so the
     * caller always receives the current copy.
     */
    private void back() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(subTaskTitleInput.getApplicationWindowToken(), 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", subTask);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Edits a task's progress as a number on a child screen and returns the value to the caller. A
 * launcher passes the task as a Serializable extra, and onCreate reads it, fills the field with
 * the task's current progress and sets up the toolbar. Pressing done parses the text, logs an
 * analytics event that describes the value and the task's depth, and returns the value under
 * "progress" with RESULT_OK. The home button closes the screen without setting a result.
 */
package com.lanvaza.lanvaza.task.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.R;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.task.DecimalInputFilter;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

import java.io.Serializable;

public class TaskProgressEditActivity extends BaseActivity {

    Toolbar toolbar;
    EditText progressInput;

    private Task task;
    private float progress;

    /**
     * Both launchers put the task under "task" and differ only in which component receives the
     * result. Task must be Serializable at runtime, or the cast throws.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode, Task task) {
        Intent intent = new Intent(fragment.getActivity(), TaskProgressEditActivity.class);
        intent.putExtra("task", (Serializable) task);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchFromActivity(Activity activity, int requestCode, Task task) {
        Intent intent = new Intent(activity, TaskProgressEditActivity.class);
        intent.putExtra("task", (Serializable) task);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_progress_edit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressInput = (EditText) findViewById(R.id.et_progress);

        task = (Task) getIntent().getSerializableExtra("task");
        // The "task" extra is required; without it, getProgress throws here.
        progress = task.getProgress();

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            ab.setTitle(R.string.label_custom_field_adapter_1507);
        }

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_done) {
            String progressStr = progressInput.getText().toString();
            // An empty or blank field counts as "0", so clearing the field and confirming saves 0.
            progressStr = ValidationUtils.isBlank(progressStr) ? "0" : progressStr;
            try {
                // This local shadows the progress field, which keeps the value loaded at start.
                // Text such as "." fails to parse; the exception is only printed, and the screen
                // stays open.
                Float progress = Float.parseFloat(progressStr);

                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_progress_edit_activity_484)
                        .putResource(R.string.a_eprop_type, getAncestorCount() == 0 ? R.string.text_comment_presenter_51c : R.string.text_task_progress_edit_activity_519)
                        .put(com.lanvaza.todo.R.string.a_eprop_series, getAncestorCount() + "")
                        .put(com.lanvaza.todo.R.string.a_eprop_category, progress == progress.intValue() ? "integer" : "decimal")
                        .track(R.string.a_event_added_story_point);

                Intent intent = new Intent();
                intent.putExtra("progress", progress);
                setResult(RESULT_OK, intent);
                finish();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        progressInput.setFilters(new InputFilter[]{new DecimalInputFilter(100f, 1)});
        // Zero leaves the field empty. Other values have ".0" removed from their text, so 50.0
        // shows as "50" while 12.5 is unchanged, and the cursor is placed at the end.
        if (progress != 0) {
            progressInput.setText(("" + progress).replace(".0", ""));
            progressInput.setSelection(progressInput.getText().length());
        }
    }

    /**
     * Number of ancestor ids, or 0 when the task or its array is null. A count of 0 selects the
     * first analytics type string.
     */
    private int getAncestorCount() {
        return task == null || task.getAncestorIds() == null ? 0 : task.getAncestorIds().length;
    }
}

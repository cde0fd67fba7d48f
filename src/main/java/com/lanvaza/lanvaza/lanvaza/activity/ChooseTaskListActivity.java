/*
 * Lets the user pick a task list and, in some cases, a stage, and hands the choice back to the
 * calling activity as result extras. onCreate reads the launch extras and shows either the
 * stage-choice fragment, for a non-global launch that carries a list, or the list-choice fragment
 * for a project id. When a list is picked in global mode, the stage fragment is pushed onto the
 * back stack. Otherwise the activity finishes at once with the list. Picking a stage finishes with
 * both the stage and the stored list. Back presses pop that back stack unless a fragment has
 * asked, through setFinishOnBack, to close directly.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Stage;
import com.lanvaza.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskListChooseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskStageChooseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskListPickListener;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskStagePickListener;

public class ChooseTaskListActivity extends BaseActivity implements TaskListPickListener, TaskStagePickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts as the "task_list" extra and is replaced by onTaskListSelected, so onStageSelected
     * can return it alongside the stage.
     */
    private TaskList taskList;
    private Stage stage;
    /**
     * Taken from the "is_global" extra and false when that extra is absent; it decides both the
     * first fragment and whether picking a list goes on to stage choice.
     */
    private boolean isGlobal;

    /**
     * When true, back closes the activity even if fragments remain on the back stack.
     */
    private boolean finishOnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_task_list);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // With no extras, no fragment is added and the container stays empty.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String projectId = bundle.getString("data_obj_id");
            taskList = (TaskList) bundle.getSerializable("task_list");
            isGlobal = bundle.getBoolean("is_global");

            // Example: is_global false with a task_list extra starts at stage choice; is_global
            // true, or no list, starts at list choice for projectId, which is null if that extra
            // is missing.
            if (!isGlobal && taskList != null) {
                // Neither initial transaction is added to the back stack, so back from the first
                // screen finds zero entries and finishes.
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        TaskStageChooseFragment.newInstance(taskList), TaskStageChooseFragment.TAG).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        TaskListChooseFragment.newInstance(projectId), TaskListChooseFragment.TAG).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            final FragmentManager fm = getSupportFragmentManager();
            // Entries exist only after a list is picked in global mode, so back from the stage
            // screen returns to the list screen.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when the home item is handled here; other items take the superclass result.
        boolean b = true;
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            b = super.onOptionsItemSelected(item);
        }

        return b;
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        this.taskList = taskList;

        // addToBackStack lets onBackPressed return from stage choice to list choice.
        if (isGlobal) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    TaskStageChooseFragment.newInstance(taskList),
                    TaskStageChooseFragment.TAG).addToBackStack(null).commit();
        } else {
            // In non-global mode the list is the final answer, and the result carries only
            // "task_list".
            final Intent intent = new Intent();
            intent.putExtra("task_list", this.taskList);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStageSelected(Stage stage) {
        this.stage = stage;
        final Intent intent = new Intent();
        intent.putExtra("task_stage", this.stage);
        // taskList is whichever list was stored last: the launch extra, or the one picked on the
        // list screen.
        intent.putExtra("task_list", this.taskList);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }
}

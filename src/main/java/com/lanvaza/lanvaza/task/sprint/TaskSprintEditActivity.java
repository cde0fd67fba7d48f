/*
 * Lets the user pick a sprint for a task and returns it to the caller. onCreate reads the launch
 * extras into a SprintPresenter and calls init. The activity implements SprintView so the
 * presenter can toggle the loading view, fill the adapter, ask for confirmation of a sprint state
 * change and deliver the final result. The done item stays disabled until a row is tapped, and
 * tapping done hands control to presenter.updateView. The result carries the chosen sprint and
 * whether the sub-task switch was on.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

import app.scrum.SprintPresenter;
import app.scrum.SprintView;

public class TaskSprintEditActivity extends BaseActivity implements SprintView, SprintAdapter.SprintSelectListener {

    Toolbar toolbar;
    RecyclerView recyclerView;
    View loadingView;
    SwitchCompat subTaskSwitch;

    private SprintAdapter adapter;

    private SprintPresenter presenter;

    /**
     * False until the user taps a row; it controls the done item's enabled state and icon.
     */
    private boolean canDone;

    /**
     * Both launchers write the same four extras that onCreate reads back and differ only in which
     * component receives the result.
     */
    public static void launchFromActivity(Activity activity, String projectId, Sprint currentSprint, String taskType, boolean isShowOptionItem, int requestCode) {
        Intent intent = new Intent(activity, TaskSprintEditActivity.class);
        intent.putExtra("extra_project_id", projectId);
        intent.putExtra("extra_current_sprint", currentSprint);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_is_show_option_item", isShowOptionItem);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragment(Fragment fragment, String projectId, Sprint currentSprint, String taskType, boolean isShowOptionItem, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), TaskSprintEditActivity.class);
        intent.putExtra("extra_project_id", projectId);
        intent.putExtra("extra_current_sprint", currentSprint);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_is_show_option_item", isShowOptionItem);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_sprint_edit);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.todo.R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        subTaskSwitch = (SwitchCompat) findViewById(R.id.switch_compat);

        // Views are looked up first, and the adapter is attached before presenter.init, so any
        // sprints delivered during init have an adapter to go into.
        initToolbar();
        initRecyclerView();

        String projectId = getIntent().getStringExtra("extra_project_id");
        Sprint currentSprint = (Sprint) getIntent().getSerializableExtra("extra_current_sprint");
        String taskType = getIntent().getStringExtra("extra_task_type");
        // A missing option flag defaults to false.
        boolean isShowOptionItem = getIntent().getBooleanExtra("extra_is_show_option_item", false);

        presenter = new SprintPresenter(this, projectId, currentSprint, taskType, isShowOptionItem);
        presenter.init();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.label_select_sprint_activity_144b);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // Back navigation finishes through onBackPressed without setting a result.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void initRecyclerView() {
        adapter = new SprintAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // Runs again after each invalidateOptionsMenu. Before any selection, the item is disabled
        // and shows the inactive icon.
        item.setEnabled(canDone);
        item.setIcon(canDone ? com.lanvaza.todo.R.drawable.ic_done_active : R.drawable.ic_post_finder_fragment_29f);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_done) {
            presenter.updateView();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressVisible(boolean val) {
        loadingView.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSprintsLoaded(List<Sprint> sprints, Sprint selectedSprint) {
        adapter.updateSprints(sprints, selectedSprint);
    }

    @Override
    public void onSprintSelected(Sprint sprint) {
        // invalidateOptionsMenu re-runs onCreateOptionsMenu, so the canDone value set here enables
        // the done item.
        canDone = true;
        presenter.setSelectedSprint(sprint);
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void updateSprintState(String sprintId, boolean isClosed) {
        // The title and message strings are both chosen by isClosed.
        String newState = getString(isClosed ? R.string.text_task_sprint_edit_activity_103c : R.string.text_task_sprint_edit_activity_103e);
        String stateMsg = getString(isClosed ? R.string.text_task_sprint_edit_activity_103d : R.string.text_task_sprint_edit_activity_103f);
        new MaterialDialog.Builder(this)
                .title(newState)
                .content(stateMsg)
                .negativeText(com.lanvaza.todo.R.string.bt_cancel)
                .positiveText(com.lanvaza.todo.R.string.bt_ok)
                .onNegative(this::onCancelConfirmed)
                .onPositive(this::onConfirmSubmit)
                .show();
    }

    /**
     * Cancelling finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    private void onCancelConfirmed(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    /**
     * Confirming returns whichever sprint the presenter currently holds as selected.
     */
    private void onConfirmSubmit(MaterialDialog dialog, DialogAction which) {
        showSprint(presenter.getSelectedSprint());
    }


    @Override
    public void showSprint(Sprint newSprint) {
        // Result extras: "data_obj" holds the sprint, which may be null, and
        // "extra_batch_update_sub_task" holds the switch state at this moment.
        Intent intent = new Intent();
        intent.putExtra("data_obj", newSprint);
        intent.putExtra("extra_batch_update_sub_task", subTaskSwitch.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }
}

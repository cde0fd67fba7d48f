/*
 * Hosts the fragments that show a task file and swaps them in one container as the fragments
 * report events through TaskFileListener. onCreate adds a FilePreviewFragment built from the
 * launch extras, but only on a fresh start. onFileRenamed adds a SkitchFragment2 on the back
 * stack. onFileMoved replaces the container with a TaskFileFragment, and onFileUpdated replaces it
 * with a new preview. onFileRemoved opens the task's detail screen. Back pops the stack when it
 * has entries and otherwise finishes with RESULT_OK.
 */
package com.lanvaza.lanvaza.taskfile;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.mobile.auth.R;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.executor.ExecutorProvider;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.presenter.TaskFileFragment;
import app.presenter.TaskFileListener;
import app.presenter.SkitchFragment2;
import app.presenter.FilePreviewFragment;

public class TaskFileContainerActivity extends BaseActivity implements TaskFileListener {

    private static final String TAG = "TaskFileContainerActivity";

    private String viewMode;
    /**
     * Set to the id of the file last passed to onFileMoved or onFileUpdated.
     */
    private String currentFileId = "";

    private void showInitialFragment(Bundle savedInstanceState, String viewMode) {
        // Nothing is added when the layout has no container view.
        if (findViewById(R.id.container) == null) {
            return;
        }

        // After recreation the fragment manager restores the container's fragments itself, so
        // adding another preview would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        this.viewMode = viewMode;
        FilePreviewFragment taskFilePreviewFragment = new FilePreviewFragment();
        taskFilePreviewFragment.setListener(this);
        taskFilePreviewFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, taskFilePreviewFragment).commit();
    }

    private void showDetailFragment(TaskFileFragment taskfileFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, taskfileFragment).commit();
    }

    private void pushPreviewFragment(SkitchFragment2 previewFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, previewFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onFileRemoved(TaskFile file) {
        String taskId = file.getTaskId();
        // Without a task id there is nothing to open, so the event is ignored.
        if (ValidationUtils.isEmpty(taskId)) {
            return;
        }
        TaskDetailActivity.startTask(this, taskId);
    }

    @Override
    protected int getStatusBarThemeType() {
        return 1;
    }

    @Override
    public void onFileRenamed(final TaskFile file) {
        final SkitchFragment2 previewFragment = new SkitchFragment2();
        Bundle bundle = new Bundle();
        // The launch extras are copied first; the file put under "data_obj" then overwrites any
        // launch extra with that key.
        bundle.putAll(getIntent().getExtras());
        bundle.putSerializable("data_obj", file);
        previewFragment.setArguments(bundle);
        // The push goes through an executor created for this activity with
        // Lifecycle.State.STARTED, not straight into a transaction.
        ExecutorProvider.create(this, Lifecycle.State.STARTED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute(() -> pushPreviewFragment(previewFragment));
    }

    @Override
    public void onFileMoved(TaskFile file) {
        currentFileId = file.get_id();
        final TaskFileFragment taskFileFragment = new TaskFileFragment();
        taskFileFragment.setTaskFileListener(this);
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putSerializable("data_obj", file);
        bundle.putSerializable("boundToObjectType", file.getBoundToObjectType());
        taskFileFragment.setArguments(bundle);

        ExecutorProvider.create(this, Lifecycle.State.STARTED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute(() -> showDetailFragment(taskFileFragment));
    }


    @Override
    public void onBackPressed() {
        // Only the onFileRenamed layer goes on the back stack. Back from a replaced detail or
        // preview fragment therefore finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            LogUtils.debug(TAG, "no back stack fragments");
            setResult(RESULT_OK);
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        String viewMode = getIntent().getStringExtra("VIEW_MODE");
        showInitialFragment(savedInstanceState, viewMode);
    }

    @Override
    public void onFileUpdated(final TaskFile file) {
        currentFileId = file.get_id();
        final FilePreviewFragment filePreviewFragment = new FilePreviewFragment();
        filePreviewFragment.setListener(this);
        Bundle args = new Bundle();
        args.putSerializable("data_obj", file);
        // These args hold only the file, without the launch extras, and the replace commits at
        // once instead of going through the executor.
        filePreviewFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, filePreviewFragment).commit();
    }

}

package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Task;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

/**
 * Picks one scene field config (a task or event type) of a project. The project's configs of the
 * given scene type ("task" or "event") are listed with the current one checked; a tap returns the
 * picked config as "selected_scene_field". In mode 1 the result also carries the config's start
 * status as "select_status" (the status a task of that type begins in), or no status when the
 * config has no task flow.
 */
public class SceneFieldConfigListActivity extends BaseActivity implements SceneFieldConfigListAdapter.SelectionListener {
    private static final String TAG = "SceneFieldConfigList";
    private static final String EXTRA_PROJECT_ID = "project_id";
    private static final String EXTRA_SCENE_TYPE = "scene_type";
    private static final String EXTRA_SELECTED_ID = "selected_scene_field_id";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_TASK = "task";
    private static final String EXTRA_SPRINT_ID = "extra_sprint_id";
    public static final String RESULT_SCENE_FIELD = "selected_scene_field";
    public static final String RESULT_STATUS = "select_status";
    public static final int MODE_WITH_STATUS = 1;

    private SceneFieldConfigListAdapter adapter;
    private Disposable loading;
    private int mode;

    /** The selected config may be null: the project's default (first) config is checked then. */
    public static void start(Fragment fragment, String projectId, String sceneType,
                             ProjectSceneFieldConfig selected, int requestCode, int mode) {
        launchForResult(fragment, projectId, sceneType, selected != null ? selected.get_id() : null, requestCode, mode);
    }

    public static void startForResult(Fragment fragment, String projectId, String sceneType,
                                      ProjectSceneFieldConfig selected, int requestCode, int mode) {
        start(fragment, projectId, sceneType, selected, requestCode, mode);
    }

    public static void launchForResult(Fragment fragment, String projectId, String sceneType,
                                       String selectedId, int requestCode, int mode) {
        Intent intent = new Intent(fragment.requireContext(), SceneFieldConfigListActivity.class)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_SCENE_TYPE, sceneType)
                .putExtra(EXTRA_SELECTED_ID, selectedId)
                .putExtra(EXTRA_MODE, mode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * From an activity (the sprint picker): the task and the sprint id ride along and come back
     * unchanged in the result ("task", "extra_sprint_id"), so the caller gets them with the
     * picked config.
     */
    public static void startForResult(Activity activity, String projectId, String sceneType, String selectedId,
                                      int requestCode, int mode, Task task, String sprintId) {
        Intent intent = new Intent(activity, SceneFieldConfigListActivity.class)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_SCENE_TYPE, sceneType)
                .putExtra(EXTRA_SELECTED_ID, selectedId)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_TASK, (java.io.Serializable) task)
                .putExtra(EXTRA_SPRINT_ID, sprintId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String projectId = intent.getStringExtra(EXTRA_PROJECT_ID);
        String sceneType = intent.getStringExtra(EXTRA_SCENE_TYPE);
        String selectedId = intent.getStringExtra(EXTRA_SELECTED_ID);
        mode = intent.getIntExtra(EXTRA_MODE, MODE_WITH_STATUS);
        if (sceneType == null) {
            sceneType = "task";
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SceneFieldConfigListAdapter(this, this, sceneType);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("event".equals(sceneType) ? R.string.event_type : R.string.select_task_type);
        }

        loading = new ProjectGroup().getSceneFieldConfigs(projectId, sceneType, true)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(configs -> showConfigs(configs, selectedId),
                        e -> {
                            LogUtils.error(TAG, "loading the scene field configs failed", e);
                            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            finish();
                        });
    }

    private void showConfigs(List<ProjectSceneFieldConfig> configs, String selectedId) {
        // The adapter's fallback to the first config needs a non-empty list.
        adapter.setConfigs(configs, selectedId, configs != null && !configs.isEmpty());
    }

    @Override
    public void onSelectionChanged() {
        ProjectSceneFieldConfig config = adapter.getSelectedConfig();
        if (config == null) {
            return;
        }
        Intent data = new Intent().putExtra(RESULT_SCENE_FIELD, config);
        if (mode == MODE_WITH_STATUS) {
            TaskFlowStatus start = startStatus(config.getTaskFlowStatuses());
            if (start != null) {
                data.putExtra(RESULT_STATUS, start);
            }
        }
        if (getIntent().hasExtra(EXTRA_TASK)) {
            data.putExtra(EXTRA_TASK, getIntent().getSerializableExtra(EXTRA_TASK));
            data.putExtra(EXTRA_SPRINT_ID, getIntent().getStringExtra(EXTRA_SPRINT_ID));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** The status of kind "start", else the first status; null for a config without task flow. */
    static TaskFlowStatus startStatus(List<TaskFlowStatus> statuses) {
        if (statuses == null || statuses.isEmpty()) {
            return null;
        }
        for (TaskFlowStatus status : statuses) {
            if (TaskFlowStatus.START_KIND.equals(status.getKind())) {
                return status;
            }
        }
        return statuses.get(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}

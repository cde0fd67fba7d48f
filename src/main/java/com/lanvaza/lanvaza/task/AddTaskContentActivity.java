/*
 * Lets the user pick a task field type from a three-column grid and returns it to the caller.
 * onCreate reads the task, project, scene fields and additional fields from extras and creates
 * TaskAdditionalFieldsPresenter. If the task's permissions are already loaded it starts at once;
 * otherwise ProjectLoadPresenter loads them and onResult starts it. The presenter fills the grid
 * through showFieldTypes, and a permitted tap returns the type as RESULT_OK.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.GridSpacingItemDecoration;
import com.lanvaza.utils.ToastUtils;

import app.core.TaskRepository;

import app.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建任务内容选择Activity
 */
public class AddTaskContentActivity extends BaseActivity implements TaskFieldTypeView, CustomFieldAdapter.FieldClickListener, ResultCallback {

    Toolbar toolbar;
    RecyclerView recyclerView;

    private CustomFieldAdapter fieldAdapter;
    private TaskAdditionalFieldsPresenter presenter;


    private ProjectLoadPresenter fieldLoader;

    private void onNavigationClick(View v) {
        this.onBackPressed();
    }

    /**
     * Both lists are cast to ArrayList to be stored as Serializable extras, so callers must pass
     * ArrayList instances.
     */
    public static void start(Activity activity, Project project, Task task, List<SceneField> sceneFields, List<CustomField> additionalFields, int requestCode) {
        Intent intent = new Intent(activity, AddTaskContentActivity.class);
        intent.putExtra("task_extra", (Serializable) task);
        intent.putExtra("project_extra", project);
        intent.putExtra("scene_fields_extra", (ArrayList<SceneField>) sceneFields);
        intent.putExtra("additional_fields_extra", (ArrayList<CustomField>) additionalFields);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initRecyclerView() {
        fieldAdapter = new CustomFieldAdapter(this, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing is 2dp converted to pixels, across the same three columns as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(this, 2.0F), true));
        recyclerView.setAdapter(fieldAdapter);
    }

    private void setupToolbar() {
        toolbar.setTitle(com.lanvaza.account.R.string.select_task_type);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener((View.OnClickListener) v -> this.onNavigationClick(v));
    }

    @Override
    public void onFieldClick(AppFieldType fieldType) {
        // Fields without permission stay in the grid, but tapping one only shows a toast and the
        // screen stays open.
        if (!fieldType.hasPermission()) {
            com.lanvaza.utils.ToastUtils.showToastRes(com.lanvaza.account.R.string.no_permission_of_edit_task);
        } else {
            Intent intent = new Intent();
            // The caller reads the chosen type back under "task_field_extra".
            intent.putExtra("task_field_extra", fieldType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showFieldTypes(List<AppFieldType> fieldTypes) {
        fieldAdapter.setFieldTypes(fieldTypes);
    }

    /**
     * Called by ProjectLoadPresenter once permissions arrive, and the object must be a
     * CustomTaskPermission. Privileges are set before the fields load so the field list reflects them.
     */
    @Override
    public void onResult(Object permissionResult) {
        CustomTaskPermission permission = (CustomTaskPermission) permissionResult;
        presenter.setPriorityPrivileges(permission);
        presenter.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvaza.account.R.layout.activity_select_custom_field);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.account.R.id.rv_custom_field);

        Task task = (Task) getIntent().getSerializableExtra("task_extra");
        List<SceneField> sceneFields = (List<SceneField>) getIntent().getSerializableExtra("scene_fields_extra");
        List<CustomField> additionalFields = (List<CustomField>) getIntent().getSerializableExtra("additional_fields_extra");
        Project project = (Project) getIntent().getSerializableExtra("project_extra");

        setupToolbar();
        initRecyclerView();

        presenter = new TaskAdditionalFieldsPresenter(this, project, task, sceneFields, additionalFields);
        // Starting early skips the permission load; otherwise the start waits for onResult.
        if (TaskRepository.isPermissionLoaded(task)) {
            presenter.start();
        } else {
            fieldLoader = new ProjectLoadPresenter(this);
            // Permissions are loaded by the task's project id, so task must be present in the
            // extras here.
            fieldLoader.load(task.get_projectId());
        }
    }
}

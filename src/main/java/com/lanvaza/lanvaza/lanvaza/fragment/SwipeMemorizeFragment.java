/*
 * Shows a selection panel for project, task list, stage and folder, takes its starting choices
 * from the fragment arguments and reports each new choice to the host activity through a selection
 * listener. Clicking a row starts a chooser activity for a result, and onActivityResult matches
 * the same request code to update that row's label and notify the listener. Picking a project in
 * "Task" mode asks the presenter for task lists. The first task list returned then triggers a
 * stage load, and the first stage becomes current, so a change cascades down the rows. The type
 * argument decides whether the folder row or the task-list and stage rows are shown.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.listener.MemorizeCallback;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.MemorizeDataPresenter;
import com.lanvaza.lanvaza.lanvaza.helper.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseCollectionActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MemorizeChooseActivity;
import app.common.ActivityNavigator;
import com.lanvaza.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SwipeMemorizeFragment extends BaseFragment implements View.OnClickListener, MemorizeCallback {

    @InjectView(R.id.mask_view)
    View maskView;
    @InjectView(R.id.memorize_project_textView)
    TextView memorizeProjectTextView;
    @InjectView(R.id.project_choose)
    RelativeLayout projectChoose;
    @InjectView(R.id.memorize_taskList_textView)
    TextView memorizeTaskListTextView;
    @InjectView(R.id.tasklist_choose)
    RelativeLayout tasklistChoose;
    @InjectView(R.id.memorize_stage_textView)
    TextView memorizeStageTextView;
    @InjectView(R.id.stage_choose)
    RelativeLayout stageChoose;
    @InjectView(R.id.memorize_folder_textView)
    TextView memorizeFolderTextView;
    @InjectView(R.id.folder_choose)
    RelativeLayout folderChoose;

    /**
     * The project's id is given to the task-list chooser and its root collection id to the folder
     * chooser, so both rows need a project set before they are clicked.
     */
    private Project project;
    /**
     * Passed to the task-list chooser and used to load the stages of the selected list.
     */
    private String taskListId;
    private String projectName;
    private String taskListName;
    private String folderName;
    /**
     * Set only in onAttach when the host implements the interface; onResume and onPause skip their
     * call when it is null.
     */
    private MemorizeSelectionListener selectionListener;
    private Stage currentStage;
    /**
     * Whole stage list handed to the stage chooser; replaced whenever onStagesLoaded gets a
     * non-empty list.
     */
    private List<Stage> stages;
    /**
     * Rebuilt by each bindProject call and only used there to decide whether the task-list row is
     * visible.
     */
    private ProjectConfig projectMemorizeHelper;
    private MemorizeDataPresenter memorizeDataPresenter;
    /**
     * Compared with "Work" and "Task"; any other value, including null, takes the non-"Work"
     * layout branch in setupViews.
     */
    private String type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MemorizeSelectionListener) {
            selectionListener = (MemorizeSelectionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle, since getArguments is
        // dereferenced directly. Each key is copied only when it is present or non-empty, so
        // missing keys leave the field null.
        if (getArguments().getSerializable("project") != null) {
            project = (Project) getArguments().getSerializable("project");
            projectName = project.getName();
        }

        if (StringUtils.isNotEmpty(getArguments().getString("taskListId"))) {
            taskListId = getArguments().getString("taskListId");
        }

        if (StringUtils.isNotEmpty(getArguments().getString("taskListName"))) {
            taskListName = getArguments().getString("taskListName");
        }

        if (getArguments().getSerializable("currentStage") != null) {
            currentStage = (Stage) getArguments().getSerializable("currentStage");
        }

        if (getArguments().getSerializable("stages") != null) {
            // Unchecked raw cast; the list elements are treated as Stage without a check.
            stages = (List) getArguments().getSerializable("stages");
        }

        if (StringUtils.isNotEmpty(getArguments().getString("folderName"))) {
            folderName = getArguments().getString("folderName");
        }

        if (StringUtils.isNotEmpty(getArguments().getString("type"))) {
            type = getArguments().getString("type");
        }

        // The presenter gets this fragment as its MemorizeCallback, so its results come back
        // through onTaskListsLoaded and onStagesLoaded.
        memorizeDataPresenter = new MemorizeDataPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memorize_choose, container, false);
        // Injection has to come before setupViews, which uses every bound field.
        ButterKnife.inject(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        // "Work" mode hides the task-list and stage rows, and the folder row only gets a click
        // listener when a folder name was passed in.
        if ("Work".equals(type)) {
            tasklistChoose.setVisibility(View.GONE);
            stageChoose.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(folderName)) {
                memorizeFolderTextView.setText(folderName);
                folderChoose.setOnClickListener(this);
            }
        } else {
            folderChoose.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(taskListName)) {
                memorizeTaskListTextView.setText(taskListName);
            }

            if (currentStage != null) {
                memorizeStageTextView.setText(currentStage.getName());
            }

            // bindProject runs after the labels are filled and may show or hide the task-list row
            // again by project config. The click listeners below are attached whatever that
            // visibility is.
            bindProject(project);

            tasklistChoose.setOnClickListener(this);
            stageChoose.setOnClickListener(this);
        }

        // The project row and the mask are wired in both modes.
        projectChoose.setOnClickListener(this);
        maskView.setOnClickListener(this);

        if (StringUtils.isNotEmpty(projectName)) {
            memorizeProjectTextView.setText(projectName);
        }

    }

    /**
     * Replaces the config on every call. For example, a project whose config reports
     * isTaskListEnabled false hides the task-list row.
     */
    public void bindProject(Project project) {
        projectMemorizeHelper = new ProjectConfig(project);
        tasklistChoose.setVisibility(projectMemorizeHelper.isTaskListEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case handles the request code that onClick used for the matching row. A null result
        // intent, as when the chooser closes without returning one, leaves everything unchanged.
        switch (requestCode) {
            case 3130:
                if (data != null) {
                    project = (Project) data.getSerializableExtra("project");
                    projectName = project.getName();
                    memorizeProjectTextView.setText(projectName);

                    // In "Task" mode a new project reloads its task lists, and onTaskListsLoaded
                    // then picks the first list and reloads stages. In "Work" mode the folder
                    // label is reset to "root".
                    if ("Task".equals(type)) {
                        memorizeDataPresenter.loadTaskLists(project.get_id());
                    }

                    if ("Work".equals(type)) {
                        memorizeFolderTextView.setText("root");
                    }

                    selectionListener.onProjectSelected(project);
                }
                break;
            case 3131:
                if (data != null) {
                    TaskList taskList = (TaskList) data.getSerializableExtra("taskList");
                    taskListId = taskList.get_id();
                    taskListName = taskList.getTitle();
                    memorizeTaskListTextView.setText(taskListName);
                    // Loading stages for the new list lets onStagesLoaded replace the current
                    // stage with that list's first stage.
                    memorizeDataPresenter.loadStages(taskListId);
                    selectionListener.onTaskListSelected(taskList);
                }
                break;
            case 3132:
                if (data != null) {
                    currentStage = (Stage) data.getSerializableExtra("stage");
                    memorizeStageTextView.setText(currentStage.getName());
                    selectionListener.onStageSelected(currentStage);
                }
                break;
            case 3133:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Collection model = (Collection) bundle.getSerializable("extra_selected_collection");
                    String fullPath = bundle.getString("extra_path");
                    // The label and listener only update when a collection came back; fullPath is
                    // passed on as read and may be null.
                    if (model != null) {
                        selectionListener.onFolderSelected(model, fullPath);
                        memorizeFolderTextView.setText(model.getName());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        // Request codes 3130 (project), 3131 (task list), 3132 (stage) and 3133 (folder) must
        // match the cases in onActivityResult.
        switch (view.getId()) {
            case R.id.project_choose:
                Bundle bundle = new Bundle();
                // The project chooser gets a "chooseProject" marker plus the current type.
                bundle.putString("chooseProject", "chooseProject");
                bundle.putString("type", type);
                ActivityNavigator.startForResult(this, MemorizeChooseActivity.class, 3130, bundle);
                break;

            case R.id.tasklist_choose:
                bundle = new Bundle();
                bundle.putString("projectId", project.get_id());
                bundle.putString("taskListId", taskListId);
                ActivityNavigator.startForResult(this, MemorizeChooseActivity.class, 3131, bundle);
                break;

            case R.id.stage_choose:
                bundle = new Bundle();
                // The stage chooser receives the current stage and the full list, so it can only
                // offer stages that were already loaded or passed in.
                bundle.putSerializable("currentStage", currentStage);
                bundle.putSerializable("stages", (Serializable) stages);
                ActivityNavigator.startForResult(this, MemorizeChooseActivity.class, 3132, bundle);
                break;
            case R.id.folder_choose:
                bundle = new Bundle();
                bundle.putSerializable("extra_project", project);
                bundle.putString("extra_root_id", project.get_rootCollectionId());
                ActivityNavigator.startForResult(this, ChooseCollectionActivity.class, 3133, bundle);
                break;
            case R.id.mask_view:
                // A tap on the mask reports the panel hidden and pops this fragment off the back
                // stack; onPause will then report false a second time.
                selectionListener.onVisibilityChanged(false);
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onTaskListsLoaded(List<TaskList> taskLists) {
        // A null or empty result keeps the previous task-list selection. Otherwise the first entry
        // is chosen: for lists [A, B], A's id becomes taskListId, A's stages are requested, and A
        // is shown and reported.
        if (taskLists != null && taskLists.size() != 0) {
            taskListId = taskLists.get(0).get_id();
            memorizeDataPresenter.loadStages(taskListId);

            taskListName = taskLists.get(0).getTitle();
            memorizeTaskListTextView.setText(taskListName);
            selectionListener.onTaskListSelected(taskLists.get(0));
        }
    }

    @Override
    public void onStagesLoaded(List<Stage> stages) {
        // As with task lists, the first stage becomes current and the whole list is kept for the
        // stage chooser; an empty list leaves the old stage and list in place.
        if (stages != null && stages.size() != 0) {
            memorizeStageTextView.setText(stages.get(0).getName());
            currentStage = stages.get(0);
            this.stages = stages;

            selectionListener.onStagesChanged(stages);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause, this reports the panel as visible only while the fragment is
        // resumed.
        if (selectionListener != null) {
            selectionListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selectionListener != null) {
            selectionListener.onVisibilityChanged(false);
        }
    }
}

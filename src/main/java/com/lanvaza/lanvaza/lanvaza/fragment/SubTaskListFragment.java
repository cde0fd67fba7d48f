/*
 * Shows a task's subtasks in a list and lets the user check, add, edit, delete or convert them.
 * onAttach creates the presenter and requires the host activity to implement OnSubTaskListener,
 * and onCreate reads the arguments packed by newInstance. onViewCreated asks the presenter for the
 * subtasks. Its success callbacks fill the adapter and pass the list to the host. Every successful
 * change, and every OK result from the add or edit screen, triggers a fresh load. The context menu
 * appears only for subtasks that pass a permission check, and the chosen subtask is kept in
 * selectedObj for the delete confirmation.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.presenter.SubTaskListPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.AddSubTaskActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EditSubTaskActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.SubTaskAdapter;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.DialogUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.SubTaskListView;
import com.lanvaza.lanvaza.widget.float_action_button.FloatActionButtonScrollDetectorHelper;

import java.util.ArrayList;

/**
 * 子任务列表。
 */
public class SubTaskListFragment extends BaseFragment implements SubTaskListView, View.OnClickListener {
    /**
     * Request code shared by the add and edit screens, so onActivityResult reloads the list after
     * either one returns OK.
     */
    private final static int CODE_ADD_SUBTASK = 555; // 新建子任务时返回的标记
    /**
     * Set by the view injector in onCreateView and then also handed over as progressBar.
     */
    @InjectView(R.id.progressBarLayout) View progressBarLayout;
    @InjectView(R.id.subtask_listview) ListView subTaskListView;
    @InjectView(R.id.image_button_subtask_add) View btnAddSubtask;
    private SubTaskListPresenter presenter;
    private String taskId; // 任务 id
    /**
     * String resource id sent as the analytics event category. It falls back to
     * R.string.a_cat_task when the argument is missing or 0.
     */
    private int analyticsCategoryResId;
    private SubTaskAdapter adapter;
    private Project project;
    /**
     * Subtask the context menu was opened on. The delete dialog callback reads it later, after the
     * menu has closed.
     */
    private SubTask selectedObj;
    private SimpleUser executor;
    private OnSubTaskListener callBack;
    /**
     * Executor id of the parent task, or null when no executor was passed. A match grants access
     * to the context menu.
     */
    private String taskExecutorId; // 任务 executor id

    /**
     * Packs the arguments into a Bundle under fixed keys that onCreate reads back. The project and
     * executor travel as Serializable values.
     */
    public static SubTaskListFragment newInstance(Project project, String taskId, SimpleUser executor, int analyticsCategoryResId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putString("TaskId", taskId);
        bundle.putInt("AnalyticsCategoryId", analyticsCategoryResId);
        bundle.putSerializable("TaskExecutor", executor);

        SubTaskListFragment instance = new SubTaskListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 重写的方法
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OnSubTaskListener.
        // getSubTasksSuc later calls this callback.
        callBack = (OnSubTaskListener) activity;
        // Created here, before onViewCreated uses it. The presenter reports back through this
        // fragment's SubTaskListView methods.
        presenter = new SubTaskListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskId = getArguments().getString("TaskId");
            analyticsCategoryResId = getArguments().getInt("AnalyticsCategoryId");
            // Read with get and a cast rather than getSerializable. A missing key gives null.
            project = (Project) getArguments().get("project");
            executor = (SimpleUser) getArguments().getSerializable("TaskExecutor");
            if (executor != null) {
                taskExecutorId = executor.get_id();
            }
        }
        // getInt returns 0 for a missing key, so 0 means no category was given and the default
        // applies.
        if (analyticsCategoryResId == 0) {
            analyticsCategoryResId = R.string.a_cat_task;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtask_list, container, false);
        // Must run before progressBarLayout, subTaskListView or btnAddSubtask is used below.
        ButterKnife.inject(this, view);

        progressBar = progressBarLayout;
        new FloatActionButtonScrollDetectorHelper(btnAddSubtask, subTaskListView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the presenter for the subtasks of taskId. Results are handled in getSubTasksSuc and
        // errors in onError.
        presenter.getSubTasks(taskId);
        btnAddSubtask.setOnClickListener(this);
        // 适配器设置
        adapter = new SubTaskAdapter(getActivity(), new SubTaskAdapter.SubTaskItemListener() {
            @Override
            public void subTaskItemChecked(SubTask object) {
                // 判断如果是选中子任务就进行统计
                if(object.isDone()) {
                    AnalyticsUtil.getInstance().sendEvent(analyticsCategoryResId, R.string.a_act_click, R.string.a_label_complete_subtask);
                }
                presenter.setSubTaskIsDone(object.get_id(), object.isDone());
            }
        });
        subTaskListView.setAdapter(adapter);
        // Long-pressing a row then calls onCreateContextMenu.
        registerForContextMenu(subTaskListView); // 注册上下文菜单
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled here. Any other id does nothing.
        switch (view.getId()) {
            case R.id.image_button_subtask_add:
                // 新建子任务
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", taskId);
                bundle.putSerializable("taskExecutor", executor);
                bundle.putString("projectId", project.get_id());
                // The result comes back to onActivityResult with CODE_ADD_SUBTASK.
                TransactionUtil.goToForResultWithBundle(this, AddSubTaskActivity.class, CODE_ADD_SUBTASK, bundle);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the R.id.menu_task_detail group while this list is shown. onPrepareOptionsMenu
        // repeats this each time the menu is displayed.
        menu.setGroupVisible(R.id.menu_task_detail, false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.menu_task_detail, false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        SubTask obj = adapter.getItem(info.position);
        // The menu is inflated only when UiUtil.hasPermission passes for the subtask's executor,
        // its creator, or the parent task's executor. Otherwise the menu stays empty and does not
        // appear.
        if(obj != null && (UiUtil.hasPermission(obj.get_executorId(), project) || UiUtil.hasPermission(obj.get_creatorId(), project) || UiUtil.hasPermission(taskExecutorId, project))) {
            selectedObj = obj;
            getActivity().getMenuInflater().inflate(R.menu.menu_context_subtasklist, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Reloaded from the clicked position instead of relying on the value saved when the menu
        // was built. If no subtask is there, false is returned and nothing happens.
        selectedObj = adapter.getItem(info.position);
        if(selectedObj != null) {
            if(item.getItemId() == R.id.menu_edit) {
                // 编辑子任务
                TransactionUtil.goToWithObjForResult(this, EditSubTaskActivity.class, selectedObj, CODE_ADD_SUBTASK);
                result = true;
            } else if(item.getItemId() == R.id.menu_delete) {
                // 删除子任务
                DialogUtil.confirmDialog(getActivity(), getString(R.string.confirm_delete), new DialogUtil.DialogCallBack() {
                    @Override
                    public void dialogCallBack(boolean confirmed) {
                        // The id is read from selectedObj only when the user confirms, so it uses
                        // whichever subtask was selected last.
                        if (confirmed)
                            presenter.deleteSubTask(selectedObj.get_id());
                    }
                });
                result = true;
            } else if (item.getItemId() == R.id.menu_transform) {
                // 子任务转换
                presenter.convertSubTask(selectedObj.get_id());
                result = true;
            } else {
                result = super.onContextItemSelected(item);
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expects the host to be a BaseActivity with a support action bar. onPause undoes the
        // title and shadow line set here.
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.subtask);
        getActivity().findViewById(R.id.shadow_line).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("");
        getActivity().findViewById(R.id.shadow_line).setVisibility(View.INVISIBLE);
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getView() is still available here, because onPause runs before the fragment's view is
        // destroyed.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the list keeps its current content.
        if (requestCode == CODE_ADD_SUBTASK && resultCode == Activity.RESULT_OK) {
            // 请求成功，重新获取子任务列表
            presenter.getSubTasks(taskId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SubTaskListView 接口实现
     */
    @Override
    public void onError(int messageId) {
        MainApp.showToastMsg(messageId);
    }

    @Override
    public void getSubTasksSuc(ArrayList<SubTask> subTasks) {
        // Fills the adapter first, then passes the same list to the host activity.
        adapter.updateSubTasks(subTasks);
        callBack.onSubTasks(subTasks); // 回调给宿主 Activity
    }

    /**
     * Each success handler reloads the whole list for taskId instead of patching the adapter with
     * the returned subtask.
     */
    @Override
    public void updateSubTaskSuc(SubTask subTask) {
        // 请求成功，重新获取子任务列表
        presenter.getSubTasks(taskId);
    }

    @Override
    public void deleteSubTaskSuc(SubTask subTask) {
        // 请求成功，重新获取子任务列表
        presenter.getSubTasks(taskId);
    }

    @Override
    public void onConvertSubTaskSuc(int messageId) {
        // Shows the message id the presenter supplied, then reloads the list.
        MainApp.showToastMsg(messageId);
        presenter.getSubTasks(taskId);
    }

    /**
     * Host activities implement this. onAttach casts to it, and getSubTasksSuc hands it every
     * loaded list.
     */
    public interface OnSubTaskListener {
        void onSubTasks(ArrayList<SubTask> subTasks);
    }
}

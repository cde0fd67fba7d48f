/*
 * Shows a project's task lists in a pull-to-refresh list and lets the user open, edit, delete or
 * add them. onCreate builds a TaskGroupListPresenter bound to this fragment, and onViewCreated
 * asks it for lists only when the adapter is still empty. The TaskGroupListView callbacks
 * (onError, getTasklistsSuc, deleteTasklistSuc) stop the refresh spinner and update the adapter.
 * The add button opens a bottom dialog whose rows share this fragment's click listener. Returning
 * OK from AddTaskGroupActivity, opened with CODE_ADD_TASKGROUP, triggers a forced reload.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.TaskGroupListPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.task.AddTaskGroupActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskListActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskGroupListAdapter;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.DialogUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.TaskGroupListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskGroupListFragment extends ProjectBaseFragment implements TaskGroupListView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.tasklist_listview)
    ListView listView;
    @InjectView(R.id.progressBarLayout)
    View progressBarLayout;
    @InjectView(R.id.image_button_task_add)
    ImageButton btnAddTask;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the list item last chosen through the context menu; a confirmed delete reads its id.
     */
    private TaskList selectedObj;
    /**
     * The bottom add dialog, kept so that onClick can dismiss it before handling either of its
     * rows.
     */
    private Dialog dialog;
    private TaskGroupListAdapter adapter;
    /**
     * Request code for both creating and editing a task list; onActivityResult reloads only for
     * this code with RESULT_OK.
     */
    private final static int CODE_ADD_TASKGROUP = 123;
    private TaskGroupListPresenter presenter;

    public static TaskGroupListFragment newInstance() {
        TaskGroupListFragment instance = new TaskGroupListFragment();

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, once per fragment instance, so it outlives view recreation.
        presenter = new TaskGroupListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_taskgrouplist, container, false);
        // Must run before btnAddTask is touched below, since it fills the annotated fields from v.
        ButterKnife.inject(this, v);
        // Users with visitor permission on the current project never see the add button.
        if (UiUtil.isVisitorPermission(getCurrentProject())) {
            btnAddTask.setVisibility(View.GONE);
        } else {
            btnAddTask.setVisibility(View.VISIBLE);
        }
        btnAddTask.setOnClickListener(this);
        // Passes the progress layout to the base class's progressBar field.
        progressBar = progressBarLayout;

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        // The adapter lives on the fragment rather than the view, so a recreated view reuses it
        // with its rows intact.
        if (adapter == null) {
            adapter = new TaskGroupListAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_show_tasks);
                TransactionUtil.goToWithObj(TaskGroupListFragment.this, TaskListActivity.class, adapter.getItem(position));
            }
        });
        registerForContextMenu(listView);
        // Loads lists only when the adapter is empty, with the flag false. A recreated view that
        // still has rows skips the request, while onRefresh always passes true.
        if (adapter.getTaskList().size() == 0) {
            presenter.getTaskLists(getCurrentProject().get_id(), false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        TaskList obj = adapter.getItem(info.position);
        if (obj != null) {
            // Only items the user has permission on, judged by creator id and project, get the
            // edit/delete menu and become selectedObj. For other items the menu stays empty.
            if (UiUtil.hasPermission(obj.get_creatorId(),
                    getCurrentProject())) {
                selectedObj = obj;
                getActivity().getMenuInflater().inflate(
                        R.menu.menu_context_taskgrouplist, menu);
            }
            // Runs even when no menu was inflated, but is skipped when the position has no item.
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // Re-reads the item from the menu's position instead of trusting the value stored in
        // onCreateContextMenu.
        selectedObj = adapter.getItem(info.position);
        if (selectedObj != null) {
            if (item.getItemId() == R.id.menu_edit) {
                TransactionUtil.goToWithObjForResult(this,
                        AddTaskGroupActivity.class, selectedObj, CODE_ADD_TASKGROUP);
            } else if (item.getItemId() == R.id.menu_delete) {
                // Deletion happens only after the user confirms. The id is read from selectedObj
                // when the callback runs, not when the dialog opens.
                DialogUtil.confirmDialog(getActivity(), getString(R.string.confirm_delete), new DialogUtil.DialogCallBack() {
                    @Override
                    public void dialogCallBack(boolean confirmed) {
                        if (confirmed) {
                            presenter.deleteTaskList(selectedObj.get_id());
                        }
                    }
                });
            } else {
                return super.onContextItemSelected(item);
            }
        }

        // Also returns true when the position has no item, so the selection is still consumed.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results fall through to super without reloading.
        if (requestCode == CODE_ADD_TASKGROUP
                && resultCode == Activity.RESULT_OK) {
            // Shows the spinner by hand, because calling onRefresh directly does not trigger the
            // layout's own pull indicator.
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(int msgResId) {
        refreshLayout.setRefreshing(false);
        MainApp.showToastMsg(msgResId);
    }

    @Override
    public void getTasklistsSuc(ArrayList<TaskList> taskLists, int dataFrom) {
        refreshLayout.setRefreshing(false);
        // Rows are appended when dataFrom is 2 or the adapter is empty. For example, dataFrom 1
        // with five rows already shown leaves the list unchanged, while dataFrom 2 adds the new
        // lists.
        if (dataFrom == 2 || adapter.getCount() == 0) {
            adapter.addData(taskLists);
        }
    }

    @Override
    public void deleteTasklistSuc(String taskListId) {
        MainApp.showToastMsg(R.string.delete_tasklist_suc);
        adapter.remove(taskListId);
    }

    @Override
    public void onClick(View v) {
        // The dialog's rows use this listener too, so any click closes an open dialog first. The
        // field is not cleared afterwards.
        if (dialog != null)
            dialog.dismiss();
        switch (v.getId()) {
            case R.id.image_button_task_add:
                showGlobalAddDialog();
                break;
            case R.id.add_task:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "local");
                MobclickAgent.onEvent(getActivity(), "AddTask", map);

                Bundle bundle = new Bundle();
                // AddTaskActivity receives the current project under the key "project".
                bundle.putSerializable("project", getCurrentProject());
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_create_task);
                TransactionUtil.goToWithBundle(getActivity(), AddTaskActivity.class, bundle);
                break;
            case R.id.add_tasklist:
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_create_task_group);
                // Opened for result so a successful create reloads the list in onActivityResult.
                TransactionUtil.goToForResult(TaskGroupListFragment.this, AddTaskGroupActivity.class, CODE_ADD_TASKGROUP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.getTaskLists(getCurrentProject().get_id(), true);
    }

    public void showGlobalAddDialog() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_menu_task_list, null);
        // A new dialog is built on every press and replaces the previous one in the field.
        dialog = new Dialog(getActivity());
        contentView.findViewById(R.id.add_task).setOnClickListener(this);
        contentView.findViewById(R.id.add_tasklist).setOnClickListener(this);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and bottom gravity make the dialog sit along the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();
    }
}

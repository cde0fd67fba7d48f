/*
 * Lists one member's tasks, taking the member id from the arguments and passing loading and
 * filtering to the presenter, which gets this fragment as its TaskListView. Views are bound in
 * onViewCreated before presenter.start, so the recycler and placeholder exist when initViews,
 * showTasks and setPlaceHolderVisible run. Selecting a task opens its detail screen.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.OrgMemberTaskPresenter;
import com.lanvaza.lanvaza.view.TaskListView;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.OrgMemberTaskAdapter;
import app.common.ActivityNavigator;

import java.util.List;

public class OrgMemberTaskFragment extends BaseFragment
        implements TaskListView, OrgMemberTaskAdapter.TaskSelectListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View placeHolderView;

    /**
     * Created once in onCreate with this fragment as its selection listener; initViews attaches
     * it.
     */
    private OrgMemberTaskAdapter taskAdapter;
    private OrgMemberTaskPresenter presenter;

    public static OrgMemberTaskFragment newInstance(String memberId) {
        OrgMemberTaskFragment fragment = new OrgMemberTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays null when there are no arguments and goes to the presenter as null.
        String memberId = null;
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
        }

        presenter = new OrgMemberTaskPresenter(this, memberId);
        taskAdapter = new OrgMemberTaskAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_member_task, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before start so the bound views exist for the presenter's view callbacks.
        ButterKnife.bind(this, view);
        presenter.start();
    }

    /**
     * Lets a parent screen filter the list; ignored before onCreate builds the presenter.
     */
    public void filterTasks(String key) {
        if (presenter != null) {
            presenter.filter(key);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setPlaceHolderVisible(boolean visible) {
        placeHolderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTasks(List<Task> tasks) {
        taskAdapter.setTasks(tasks);
    }

    /**
     * A null task is ignored. Only the task id is passed, under data_obj_id, and the activity
     * starts from the context, not the fragment.
     */
    @Override
    public void onTaskSelected(Task task) {
        if (task != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", task.get_id());
            ActivityNavigator.startActivity(getContext(), TaskDetailActivity.class, bundle);
        }
    }
}

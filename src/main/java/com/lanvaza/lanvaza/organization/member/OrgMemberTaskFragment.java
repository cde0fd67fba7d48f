/*
 * A fragment that lists one organization member's tasks and lets the user open a task's detail
 * screen. OrgMemberTaskPresenter drives it through the OrgMemberTaskView callbacks. onCreate
 * builds the presenter from the orgId and userId arguments, together with the adapter.
 * onViewCreated binds the views and only then starts the presenter, so view callbacks that touch
 * recyclerView or placeHolderView need that binding to have happened. Scrolling to the end
 * triggers loadMore, and the search and filter calls are passed straight to the presenter.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.List;

public class OrgMemberTaskFragment extends BaseFragment
        implements OrgMemberTaskAdapter.OnTaskClickListener, OrgMemberTaskView {

    private OrgMemberTaskPresenter presenter;

    private OrgMemberTaskAdapter adapter;

    @BindView(com.lanvaza.thoughts.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View placeHolderView;

    /**
     * Stores both ids under the keys "orgId" and "userId", which onCreate reads back.
     */
    public static OrgMemberTaskFragment newInstance(String orgId, String userId) {
        OrgMemberTaskFragment result = new OrgMemberTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("userId", userId);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids stay null and are passed to the presenter as null.
        String orgId = null;
        String userId = null;
        if (getArguments() != null) {
            orgId = getArguments().getString("orgId");
            userId = getArguments().getString("userId");
        }
        presenter = new OrgMemberTaskPresenter(this, orgId, userId);
        adapter = new OrgMemberTaskAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_org_member_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter starts only after ButterKnife.bind, so the bound views exist when it calls
        // back.
        presenter.start();
    }

    public void search(String keyword) {
        // A call made before onCreate has created the presenter is silently dropped.
        if (presenter != null) {
            presenter.search(keyword);
        }
    }

    public void filter(String filter) {
        if (presenter != null) {
            presenter.filter(filter);
        }
    }

    @Override
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // loadMore runs only when scrolling comes to rest (SCROLL_STATE_IDLE) with the last item
        // visible. It can therefore fire again each time the user stops at the bottom. The cast
        // relies on the LinearLayoutManager set above.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager())
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showPlaceHolder(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden placeholder takes no layout space.
        placeHolderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTasks(List<Task> test) {
        adapter.setTasks(test);
    }

    @Override
    public void appendTasks(List<Task> test) {
        adapter.appendTasks(test);
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void dismissProgressBar() {

    }

    @Override
    public void onTaskClicked(Task task) {
        // The detail screen receives the task id under the key "data_obj_id".
        if (task == null) return;
        final Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivity(getContext(), TaskDetailActivity.class, bundle);
    }
}

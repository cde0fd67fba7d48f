/*
 * Shows one member's tasks within an organisation as a paged list that grows on scroll. The org
 * and user ids travel as arguments from newInstance into onCreate, which builds the presenter and
 * adapter. onViewCreated binds the views and starts the presenter, which calls initView and then
 * delivers the first page through showTasks and later pages through appendTasks. Reaching the end
 * of the list asks for the next page, and tapping a task opens its detail screen.
 */
package app.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.List;

public class TaskListFragment extends BaseCommonFragment implements TaskListView, TaskListAdapter2.OnTaskClickListener {
    RecyclerView recyclerView;
    View placeholder;
    private TaskListPresenter presenter;
    private TaskListAdapter2 adapter;

    public static TaskListFragment newInstance(String orgId, String userId) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTasks(List<Task> tasks) {
        adapter.setTasks(tasks);
    }

    @Override
    public void appendTasks(List<Task> tasks) {
        adapter.appendTasks(tasks);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only when scrolling has stopped with the last row fully
                // visible, so a fling past the end asks once rather than on every scroll event.
                // The presenter drops the call while a load is running or after the last page.
                if (AttentionListPresenter.isLastItemCompletelyVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager())
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void dismissProgressBar() {

    }

    @Override
    public void onTaskClick(Task task) {
        // Null tasks are ignored. Only the task id is passed to the detail activity.
        if (task == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(getContext(), TaskDetailActivity.class, data);
    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String memberId = null;
        String orgId = null;
        if (getArguments() != null) {
            memberId = getArguments().getString("userId");
            orgId = getArguments().getString("orgId");
        }
        presenter = new TaskListPresenter(this, orgId, memberId);
        adapter = new TaskListAdapter2(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasks, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are assigned before start(), because start() calls initView, which installs the
        // adapter and scroll listener on the recycler.
        recyclerView = view.findViewById(R.id.recycler);
        placeholder = view.findViewById(R.id.place_holder);
        presenter.start();
    }

    /**
     * Both setters drop calls made before onCreate. After that, a changed, non-empty id reloads
     * the list from the first page.
     */
    public void setOrgId(String id) {
        if (presenter != null) {
            presenter.setOrgId(id);
        }
    }

    public void setUserId(String id) {
        if (presenter != null) {
            presenter.setUserId(id);
        }
    }
}

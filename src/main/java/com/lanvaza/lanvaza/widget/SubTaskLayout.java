/*
 * Shows a task's subtasks in a vertical DragListView with an add button and turns row clicks,
 * checkbox toggles and drag reorders into calls on a SubTaskActionListener. The constructor
 * inflates the layout, binds the views, wires the adapter and the drag callbacks, and only then
 * adds the content to itself. Callers then give a listener, a TaskListInfo that decides whether
 * dragging is on, and the task list. Item events come back through the
 * SubTaskAdapter.OnSubTaskItemListener methods, which look tasks up in the adapter by position.
 * Item clicks, check changes and drag ends call the listener directly, so it must be set before
 * the rows can be used.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.DragListView;
import com.lanvaza.logic.TaskListInfo;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.SubTaskAdapter;

import java.util.List;

public class SubTaskLayout extends FrameLayout implements SubTaskAdapter.OnSubTaskItemListener {

    @BindView(R.id.recycler_view)
    DragListView dragListView;
    @BindView(R.id.add_subtask_tv)
    TextView addSubTaskTv;

    private SubTaskAdapter adapter;
    private SubTaskActionListener listener;

    public SubTaskLayout(Context context) {
        this(context, null);
    }

    public SubTaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTaskLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false so the fields can be bound and set up first; the view
        // is added to this layout at the end of the constructor.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_task_sub_task, this, false);
        // Fills dragListView and addSubTaskTv from the inflated content, so every later line in
        // the constructor may use them.
        ButterKnife.bind(this, contentView);

        adapter = new SubTaskAdapter(context, this);
        dragListView.setLayoutManager(new LinearLayoutManager(context));
        dragListView.setScrollingEnabled(false);
        dragListView.setAdapter(adapter, false);
        dragListView.setCanDragHorizontally(false);
        // Dragging starts off and is only switched on by setData, according to the TaskListInfo.
        dragListView.setDragEnabled(false);
        dragListView.setDragListCallback(new DragListView.DragListCallback() {
            @Override
            public boolean canDropItemAtPosition(int position) {
                // A drop is allowed only where the rows on both sides share the same done state.
                // With rows [open, open, done], dropping at 1 compares open with open and is
                // allowed, while dropping at 2 compares done with open and is refused.
                if (adapter.getItemCount() == 1 || position == 0) { // 只有一个项目或者为第一条
                    return true;
                } else {
                    Task prevTask = adapter.getTask(position);
                    Task selectedTask = adapter.getTask(position - 1);
                    return prevTask != null && selectedTask != null && prevTask.isDone() == selectedTask.isDone();
                }
            }

            @Override
            public boolean canDragItemAtPosition(int position) {
                return true;
            }
        });
        dragListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int fromPosition) {

            }

            @Override
            public void onItemDragging(int fromPosition, float x, float y) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // The new pos is 0 for the first row, otherwise the previous row's pos plus one.
                // If the row above has pos 3.0, the moved task is reported with 4.0. Nothing is
                // sent if either task cannot be found.
                Task task = adapter.getTask(toPosition);
                if (task != null) {
                    if (toPosition == 0) {
                        listener.onPosChanged(task.get_id(), 0);
                    } else {
                        if (adapter.getTask(toPosition) != null) {
                            Task prevTask = adapter.getTask(toPosition - 1);
                            if (prevTask != null) {
                                listener.onPosChanged(task.get_id(), prevTask.getPos() + 1);
                            }
                        }
                    }
                }
            }
        });

        // Unlike the item callbacks, this path checks for a missing listener and then does
        // nothing.
        addSubTaskTv.setOnClickListener((v -> {
            if (listener != null) {
                listener.onAddSubTaskClick();
            }
        }));
        addView(contentView);
    }

    public void setListener(SubTaskActionListener l) {
        listener = l;
    }

    /**
     * Only enables or disables the add button; it does not change its visibility.
     */
    public void setAddSubTaskPermission(boolean show) {
        addSubTaskTv.setEnabled(show);
    }

    /**
     * A null argument is ignored, so the drag setting and the adapter's info stay as they were.
     */
    public void setData(TaskListInfo data) {
        if (data != null) {
            dragListView.setDragEnabled(data.isDragEnabled());
            adapter.setTaskListInfo(data);
        }
    }

    /**
     * Null or empty lists are ignored, so the adapter keeps showing its previous tasks rather than
     * being cleared.
     */
    public void setTasks(List<Task> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            adapter.setTasks(tasks);
        }
    }

    @Override
    public void onItemClick(int position) {
        Task task = adapter.getTask(position);
        if (task != null) {
            listener.onSubTaskSelected(task);
        }
    }

    @Override
    public void onItemCheckChanged(int position) {
        // The flag sent is the inverse of the task's current done state; the task object itself is
        // not changed here.
        Task task = adapter.getTask(position);
        if (task != null) {
            boolean originDone = task.isDone();
            listener.onDoneChanged(task.get_id(), !originDone);
        }
    }

    /**
     * Receives the user actions from this layout; positions are sent as floats, worked out from
     * the neighbouring task's pos.
     */
    public interface SubTaskActionListener {
        void onSubTaskSelected(Task task);
        void onDoneChanged(String taskId, boolean isDone);
        void onPosChanged(String taskId, float pos);
        void onAddSubTaskClick();
    }
}

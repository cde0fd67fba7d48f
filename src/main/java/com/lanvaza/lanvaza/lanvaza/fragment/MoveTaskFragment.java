/*
 * Shows the project's task lists as expandable groups of stages and moves a dragged task to the
 * stage it is dropped on. onCreate turns the arguments into taskGroups, with the selected list
 * swapped to the front and expanded. onViewCreated then hands those groups to the adapter. The
 * host feeds drag events into onDrag. Location events scroll the list near its edges, schedule a
 * HoverCheckTask and highlight the hovered row. A drop asks MoveTaskPresenter to move the task,
 * and the presenter's onTaskMoved callback is passed on to the registered listener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.MoveTaskPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MoveTaskStageAdapter;
import com.lanvaza.lanvaza.lanvaza.core.drag.TaskItemLongClickEvent;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.view.MoveTaskView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MoveTaskFragment extends BaseFragment implements MoveTaskView {
    public static final String TAG = MoveTaskFragment.class.getSimpleName();
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Must be set through setListener before a move completes, because onTaskMoved calls it
     * without a null check.
     */
    private OnTaskMovedListener listener;
    public MoveTaskStageAdapter adapter;
    public ArrayList<TaskList.TaskGroup> taskGroups;
    public TaskList selectedTaskList;
    public ArrayList<TaskList> taskLists;
    public ProjectDetailActivity activity;
    private MoveTaskPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Runs the delayed hover checks. It is created in onCreate and shut down in onDestroy, which
     * also cancels checks still pending.
     */
    private ScheduledExecutorService executor;
    /**
     * Pixel distance for one edge-scroll step, 48dp converted for the current screen density.
     */
    private int scrollDistance;

    /**
     * Hover state from the latest location event: the row under the pointer, or -1, and the first
     * visible row at that moment.
     */
    int hoverPosition;
    int firstVisiblePosition;
    MoveTaskHandler moveHandler;


    /**
     * Only an ArrayList or LinkedList is stored under task_list, because the value must go into
     * the Bundle as a Serializable.
     */
    public static MoveTaskFragment newInstance(List<TaskList> taskLists, TaskList selectedTaskList) {
        MoveTaskFragment moveTaskFragment = new MoveTaskFragment();
        Bundle args = new Bundle();
        if (taskLists instanceof ArrayList){
            args.putSerializable("task_list",(ArrayList)taskLists);
        }else if (taskLists instanceof LinkedList){
            args.putSerializable("task_list", (LinkedList)taskLists);
        }
        args.putSerializable("select_task_list", selectedTaskList);
        moveTaskFragment.setArguments(args);
        return moveTaskFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so the host must be a ProjectDetailActivity. This runs before
        // onCreate, where initTaskGroups needs activity for the density conversion.
        activity = (ProjectDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTaskGroups();
        presenter = new MoveTaskPresenter(this);
        // Ten threads are available for the 300 ms hover checks that updateDragPosition schedules.
        executor = Executors.newScheduledThreadPool(10);
        // The handler receives this fragment as its target.
        moveHandler= new MoveTaskHandler(this);
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_task, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //recycler view init
        adapter = new MoveTaskStageAdapter(activity, taskGroups);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Cached so updateDragPosition can read the first and last visible rows. Drag events that
        // arrive before the view exists would find it null.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }


    /**
     * Builds one TaskGroup per task list, with the list's stages as children and its title, ids
     * and position copied over. The first group is marked current and starts expanded.
     */
    public void initTaskGroups() {
        scrollDistance = DensityUtil.dpToPx(activity, 48.0f);
        taskGroups = new ArrayList<>();
        taskLists = new ArrayList<>();
        taskLists = new ArrayList<>((List<TaskList>) getArguments().getSerializable("task_list"));
        selectedTaskList = (TaskList) getArguments().getSerializable("select_task_list");
        // selectedTaskList has to be found by equals in taskLists, because an index of -1 would
        // make swap throw. swap exchanges only two entries, so the order of the others changes:
        // with [A, B, C] and C selected, the result is [C, B, A].
        int index = taskLists.indexOf(selectedTaskList);
        Collections.swap(taskLists,0, index);

        for (int i = 0; i < taskLists.size(); i++) {
            Stage[] stages = taskLists.get(i).getHasStages();
            TaskList.TaskGroup taskGroup = new TaskList.TaskGroup(Arrays.asList(stages));
            taskGroup.setTitle(taskLists.get(i).getTitle());
            taskGroup.set_id(taskLists.get(i).get_id());
            taskGroup.set_creatorId(taskLists.get(i).get_creatorId());
            taskGroup.setPos(taskLists.get(i).getPos());
            if ( i == 0 ){
                taskGroup.setIsCurrentGroup(true);
                taskGroup.setmInitiallyExpanded(true);
            }else {
                taskGroup.setIsCurrentGroup(false);
            }
            taskGroups.add(taskGroup);
        }

    }

    /**
     * Returns false for location events and true for every other action. The local state is
     * expected to be the TaskItemLongClickEvent that carries the dragged Task.
     */
    public boolean onDrag(DragEvent event, boolean isSwipeTimer) {
        boolean result = true;
        int action = event.getAction();
        TaskItemLongClickEvent clickEvent = (TaskItemLongClickEvent) event.getLocalState();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case DragEvent.ACTION_DRAG_LOCATION:
                updateDragPosition(x, y,isSwipeTimer);
                result = false;
                break;
            case DragEvent.ACTION_DROP:
                View view = recyclerView.findChildViewUnder(x, y);
                // The layout position of the row under the drop point is also used as the adapter
                // position to find its holder and item.
                int position = recyclerView.getChildLayoutPosition(view);
                Logger.debug(TAG, "ACTION_DROP Position===>" + position);
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                // The holder type tells whether a stage row or a group header was hit. Any other
                // row type, or no row at all, moves nothing.
                if (viewHolder instanceof MoveTaskStageAdapter.StageViewHolder) {
                    Stage stage = (Stage) adapter.getListItem(position);
                    Task task = (Task) clickEvent.getData();
                    presenter.moveTask(task.get_id(),stage.get_id());
                } else if ( viewHolder instanceof MoveTaskStageAdapter.TaskGroupViewHolder){
                    // a group row drops the task into the group's first stage
                    com.bignerdranch.expandablerecyclerview.Model.ParentWrapper parentWrapper = (com.bignerdranch.expandablerecyclerview.Model.ParentWrapper) adapter.getListItem(position);
                    TaskList.TaskGroup taskGroup = (TaskList.TaskGroup) parentWrapper.getParentListItem();
                    // Expects the group to have at least one stage.
                    Stage stage = (Stage) taskGroup.getChildItemList().get(0);
                    Task task = (Task) clickEvent.getData();
                    presenter.moveTask(task.get_id(),stage.get_id());
                }
                break;
        }
        return result;
    }

    /**
     * Each location event records the hover position. It scrolls up one step when the pointer is
     * on the first visible row and down one step on the last. When a row is hit, it schedules a
     * hover check for that row 300 ms later and repaints the backgrounds.
     */
    public void updateDragPosition(float x, float y,boolean isSwipeTimer) {
        View view = recyclerView.findChildViewUnder(x, y);
        // This is -1 (RecyclerView.NO_POSITION) when no row lies under the point.
        int position = recyclerView.getChildLayoutPosition(view);
        hoverPosition = position;
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if ( position == firstVisiblePosition){
            recyclerView.smoothScrollBy(0, -scrollDistance);
        }
        if ( position == lastVisibleItemPosition ){
            recyclerView.smoothScrollBy(0, scrollDistance);
        }
        if (position != -1) {
            executor.schedule(new HoverCheckTask(this, position), 300L, TimeUnit.MILLISECONDS);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if ( isSwipeTimer ){
                    // Child index i shows adapter position firstVisiblePosition + i. For example,
                    // with the first visible row at 5 and a hover at 7, child 2 turns gray and
                    // every other child turns white.
                    if ( i == (position - firstVisiblePosition)){
                        recyclerView.getChildAt(i).setBackgroundResource(R.color.gray);
                    }else {
                        recyclerView.getChildAt(i).setBackgroundResource(R.color.white);
                    }
                }else {
                    // If isSwipeTimer is false, no row is highlighted.
                    recyclerView.getChildAt(i).setBackgroundResource(R.color.white);
                }
            }
        } else {
            // When nothing is under the pointer, every highlight is cleared.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                recyclerView.getChildAt(i).setBackgroundResource(R.color.white);
            }
        }
    }

    public void setListener(OnTaskMovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskMoved(Task task) {
        this.listener.onTaskMoved();
    }
}

/*
 * A board column for one task-flow status. The constructor inflates R.layout.coloumn_status
 * through BoardColumn, keyed by the status id, and binds the child views with ButterKnife.
 * setupViews then shows the name, the status-menu button and the add-task row, depending on the
 * project role level and the status kind. Clicks are forwarded to a StatusActionListener together
 * with the column's status, and the owner pushes later changes through setStatusName and
 * setTaskCount. The addRecyclerView and getContentX/Y overrides tell BoardColumn where its drag
 * list sits inside the card.
 */
package com.lanvaza.lanvaza.widget.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItemRecyclerView;
import com.lanvaza.model.Project;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.StringUtils;

public class TaskStatusColumnView extends BoardColumn {

    @BindView(R.id.card)
    CardView mCard;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.list_container)
    FrameLayout mLayoutContainer;

    @BindView(R.id.layout_add_task)
    View mTvAddTask;
    @BindView(R.id.status_name)
    TextView mTvName;
    @BindView(R.id.status_task_count)
    TextView mTvTaskCount;

    @BindView(R.id.mask)
    View mask;

    @BindView(R.id.action_status)
    ImageButton mButtonStatus;

    /**
     * The status object is shared with the listener callbacks and with getStatus, so a rename
     * through setStatusName is visible to every holder of it.
     */
    private TaskFlowStatus status;
    private Project project;
    private StatusActionListener listener;
    private boolean showAddTask;

    /**
     * Delegates with showAddTask false, so this constructor never shows the add-task row.
     */
    public TaskStatusColumnView(Context context, TaskFlowStatus status, Project project, StatusActionListener listener) {
        this(context, status, project, listener, false);
    }

    public TaskStatusColumnView(Context context, TaskFlowStatus status, Project project, StatusActionListener listener,
                                boolean showAddTask) {
        // status.getId() is read here, so status must be non-null when the column is built.
        super(context, R.layout.coloumn_status, status.getId());
        // Binding must follow super(), which supplies rootView, and must precede setupViews, which
        // reads the bound fields.
        ButterKnife.bind(this, rootView);

        this.status = status;
        this.project = project;
        this.listener = listener;
        this.showAddTask = showAddTask;
        setupViews();
    }

    private void setupViews() {
        if (status != null) {
            mTvName.setText(status.getName());
        }

        // Only these role levels may manage the status
        if (project != null &&
                ("1".equals(project.getRoleLevel())
                        || "2".equals(project.getRoleLevel()))) {
            mButtonStatus.setVisibility(View.VISIBLE);
            mButtonStatus.setOnClickListener(this::onStatusButtonClick);
        }

        // The add-task row needs all three conditions: a status, showAddTask true, and kind
        // exactly "start". For example, a "start" status built with the four-argument constructor
        // still gets GONE.
        if (status != null && showAddTask && "start".equals(status.getKind())) {
            mTvAddTask.setVisibility(View.VISIBLE);
            mTvAddTask.setOnClickListener(this::onAddTaskClick);
        } else {
            mTvAddTask.setVisibility(View.GONE);
        }
    }

    private void onStatusButtonClick(View view) {
        listener.onStatusMenuClicked(status);
    }

    private void onAddTaskClick(View view) {
        listener.onAddTaskClicked(status);
    }

    public void setStatusName(String name) {
        // Null or empty names are ignored, so the model and the label keep the previous name; a
        // non-empty name updates both.
        if (!StringUtils.isEmpty(name)) {
            status.setName(name);
            mTvName.setText(name);
        }
    }

    public void setTaskCount(int count) {
        mTvTaskCount.setText(String.valueOf(count));
    }

    public TaskFlowStatus getStatus() {
        return status;
    }

    @Override
    protected void addRecyclerView(DragItemRecyclerView recyclerView) {
        mLayoutContainer.addView(recyclerView);
    }

    @Override
    protected float getContentX() {
        // Adds the root's x to the card's and the content layout's offsets, each relative to its
        // own parent, to place the content's left edge.
        return rootView.getX() + mCard.getX() + mLayoutContent.getX();
    }

    @Override
    protected float getContentY() {
        // Starts from the list container's y rather than the root's, then adds the card and
        // content offsets.
        return mLayoutContainer.getY() + mCard.getY() + mLayoutContent.getY();
    }


    /**
     * Both callbacks receive the column's own status object rather than a copy.
     */
    public interface StatusActionListener {
        void onStatusMenuClicked(TaskFlowStatus status);

        void onAddTaskClicked(TaskFlowStatus status);
    }
}

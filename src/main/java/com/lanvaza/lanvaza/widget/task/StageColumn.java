/*
 * Builds one board column for a task stage, showing its name, a task count and, when allowed,
 * buttons for stage actions and for adding a task. The super constructor receives coloumn_stage
 * and the stage id; the fields are then bound from rootView, and refreshViews applies the stage,
 * permission and read-only flag once. Later changes go through renameStage and the count methods,
 * which update the stored value and its label together. The board base class gets the drag list
 * through addRecyclerView and the content origin through getContentX and getContentY.
 */
package com.lanvaza.lanvaza.widget.task;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItemRecyclerView;
import com.lanvaza.permission.StagePermission;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;

public class StageColumn extends BoardColumn {

    @BindView(R.id.list_container)
    FrameLayout mLayoutContainer;

    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @BindView(R.id.stage_name)
    TextView mTvName;

    @BindView(R.id.stage_task_count)
    TextView mTvTaskCount;

    @BindView(R.id.card)
    CardView mCard;

    @BindView(R.id.action_stage)
    ImageButton mButtonStage;

    @BindView(R.id.tv_add_task)
    TextView mTvAddTask;

    private boolean addTaskHidden;
    private Stage stage;
    private int taskCount;
    private StagePermission permission;
    private boolean readOnly;

    public interface StageColumnListener {
        void onStageAction(Stage stage, boolean canEdit, boolean canDelete, boolean canMove, boolean isReadyOnly);

        void onAddTask(Stage stage);
    }

    private StageColumnListener listener;

    public StageColumn(Context context, Stage stage, StagePermission permission, boolean readOnly, StageColumnListener listener) {
        // Takes the count from stage.getTotalCount() and passes false for addTaskHidden, so the
        // add-task row then depends only on readOnly.
        this(context, stage, stage.getTotalCount(), permission, false, readOnly, listener);
    }

    public StageColumn(Context context, Stage stage, int taskCount, StagePermission permission, boolean addTaskHidden, boolean readOnly, StageColumnListener listener) {
        // stage must not be null here, since its id is read before anything else.
        super(context, R.layout.coloumn_stage, stage.get_id());
        ButterKnife.bind(this, rootView);
        this.stage = stage;
        this.addTaskHidden = addTaskHidden;
        this.taskCount = taskCount;
        this.permission = permission;
        this.readOnly = readOnly;
        this.listener = listener;

        refreshViews();
    }

    private void refreshViews() {
        if (stage != null) {
            mTvName.setText(stage.getName());
            // Shows a middle dot and the count, so 7 tasks read " · 7"; the increment and
            // decrement methods use the same format.
            mTvTaskCount.setText(" · " + taskCount);
        }

        // && binds tighter than ||, so delete permission alone shows the button even when
        // read-only, while edit or move count only when not read-only. Example: readOnly true,
        // canEdit true and canDelete false leave the button at its layout default.
        if (permission != null &&
                (permission.canDelete()
                        || permission.canEdit() && !readOnly
                        || permission.canMove() && !readOnly
                )
                ) {
            mButtonStage.setVisibility(View.VISIBLE);
            mButtonStage.setOnClickListener(v -> {
                // Passes every permission flag plus readOnly, so the listener can decide which
                // actions to offer.
                listener.onStageAction(stage, permission != null && permission.canEdit(), permission != null && permission.canDelete(), permission != null && permission.canMove(), readOnly);
            });
        }

        if (readOnly || addTaskHidden) {
            mTvAddTask.setVisibility(View.GONE);
        } else {
            mTvAddTask.setVisibility(View.VISIBLE);
            mTvAddTask.setOnClickListener(v -> {
                listener.onAddTask(stage);
            });
        }
    }

    public void renameStage(String name) {
        // The stored stage and the label change together, and only when StringUtils.isNotEmpty
        // accepts the name.
        if (StringUtils.isNotEmpty(name)) {
            stage.setName(name);
            mTvName.setText(name);
        }
    }

    public void incrementTaskCount() {
        taskCount++;
        mTvTaskCount.setText(" · " + taskCount);
    }

    public void decrementTaskCount() {
        taskCount--;
        mTvTaskCount.setText(" · " + taskCount);
    }

    @Override
    protected void addRecyclerView(DragItemRecyclerView contentView) {
        mLayoutContainer.addView(contentView);
    }

    @Override
    protected float getContentX() {
        // Sums the offsets of rootView, the card and the content layout to place the list content
        // horizontally on the board.
        return rootView.getX() + mCard.getX() + mLayoutContent.getX();
    }

    @Override
    protected float getContentY() {
        // The vertical origin adds the list container's offset to the card and content offsets.
        return mLayoutContainer.getY() + mCard.getY() + mLayoutContent.getY();
    }
}

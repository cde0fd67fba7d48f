/*
 * Renders one board column for a stage: a header with the name, task count, a settings button and
 * an archive button, and a drag-enabled list placed inside its container. Which buttons appear
 * depends on the project permission, the locked flag and whether the column is expanded. Clicks go
 * to the listener together with the stage and the computed rights. onStageUpdated copies a new
 * name into the held stage and the header when the ids match.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItemRecyclerView;
import com.lanvaza.model.Stage;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import java.util.Objects;

public class StageCardView extends BoardColumn {
    FrameLayout container;
    View contentView;
    TextView nameView;
    TextView countView;
    CardView cardView;
    ImageButton moreButton;
    View archiveButton;

    private Stage stage;
    private boolean expanded;
    private int count;
    private ProjectPermission permission;
    private boolean locked;
    private StageCardListener listener;

    public StageCardView(Context context, Stage stage, ProjectPermission permission, boolean locked, StageCardListener listener) {
        // Uses the stage's total count and starts collapsed, so the archive button shows unless
        // the stage is locked.
        this(context, stage, stage.getTotalCount(), permission, false, locked, listener);
    }

    public StageCardView(Context context, Stage stage, int count, ProjectPermission permission, boolean expanded, boolean locked, StageCardListener listener) {
        super(context, R.layout.coloumn_stage, stage.get_id());
        container = (FrameLayout) rootView.findViewById(R.id.stage_item_container);
        contentView = rootView.findViewById(R.id.layout_content);
        nameView = (TextView) rootView.findViewById(R.id.stage_name);
        countView = (TextView) rootView.findViewById(R.id.stage_task_num);
        cardView = (CardView) rootView.findViewById(R.id.card_view);
        moreButton = (ImageButton) rootView.findViewById(R.id.img_stage_setting);
        archiveButton = rootView.findViewById(R.id.tv_stage_archive);
        this.stage = stage;
        this.expanded = expanded;
        this.count = count;
        this.permission = permission;
        this.locked = locked;
        this.listener = listener;
        // bindStage must run after the fields are assigned, because it reads stage, permission,
        // locked and expanded.
        bindStage();
        setCount(count);
    }

    private void bindStage() {
        if (stage != null) {
            nameView.setText(stage.getName());
        }
        // Editing rights alone show the button even when locked, while create and archive rights
        // count only when not locked; with a null permission the button keeps its layout
        // visibility and gets no click listener.
        if (permission != null && (permission.canStagePut() || (permission.canStagePost() && !locked) ||
                (permission.canStageArchive() && !locked))) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this::onMoreClicked);
        }
        if (!locked && !expanded) {
            archiveButton.setVisibility(View.VISIBLE);
            archiveButton.setOnClickListener(this::onArchiveClicked);
        } else {
            archiveButton.setVisibility(View.GONE);
        }
    }

    private void onMoreClicked(View v) {
        // The creator may edit and delete whatever the permission says. The creator id is compared
        // with the signed-in user's id.
        boolean isAuthor = Objects.equals(stage.get_creatorId(), AccountManager2.getInstance().getUserId());
        boolean canPost = permission != null && permission.canStagePost();
        // The creator gets edit and delete rights even with a null permission, but never create
        // rights.
        boolean canPut = isAuthor || (permission != null && permission.canStagePut());
        boolean canDelete = isAuthor || (permission != null && permission.canStageDel());
        // A system-generated stage is never deletable, even by its creator.
        canDelete = stage.isGeneratedBySystem() ? false : canDelete;
        // The locked flag is passed in the isInactive slot.
        listener.onStageEdit(stage, canPost, canPut, canDelete, locked);
    }

    private void onArchiveClicked(View v) {
        // Archiving is reported through onStageDelete; the listener decides what happens.
        listener.onStageDelete(stage);
    }

    @Override
    protected void addRecyclerView(DragItemRecyclerView recyclerView) {
        container.addView(recyclerView);
    }

    @Override
    protected float getContentX() {
        // Adds the offsets of the nested views to place the content; X starts from rootView and Y
        // from container.
        return rootView.getX() + cardView.getX() + contentView.getX();
    }

    @Override
    protected float getContentY() {
        return container.getY() + cardView.getY() + contentView.getY();
    }

    /**
     * Only the label changes; the count field keeps the value given to the constructor.
     */
    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void onStageUpdated(Stage stage) {
        if (Objects.equals(this.stage.get_id(), stage.get_id())) {
            // The held stage is marked user-modified on any id match, even when the new name is
            // blank and nothing else changes.
            this.stage.markAsUserModified();
            if (!ValidationUtils.isBlank(stage.getName())) {
                this.stage.setName(stage.getName());
                nameView.setText(stage.getName());
            }
        }
    }

    public interface StageCardListener {
        void onStageEdit(Stage stage, boolean canPost, boolean canPut, boolean canDelete, boolean isInactive);

        void onStageDelete(Stage stage);
    }
}

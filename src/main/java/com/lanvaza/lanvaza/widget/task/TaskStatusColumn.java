/*
 * Draws one board column for a task-flow status. It inflates the column layout, binds its views,
 * and shows the status name and a task count. Only for project role ids "1" or "2" does it show a
 * status button that reports clicks to StatusActionListener. The board supplies a drag
 * RecyclerView, which goes inside the list container. The mask and name support a reveal:
 * hideNameShowMask hides the name behind an opaque mask, and fadeOutMask fades the mask and then
 * brings the name back.
 */
package com.lanvaza.lanvaza.widget.task;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItemRecyclerView;
import com.lanvaza.model.Project;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.StringUtils;

public class TaskStatusColumn extends BoardColumn {

    private TaskFlowStatus status;
    private Project project;

    @BindView(R.id.list_container)
    FrameLayout mLayoutContainer;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    @BindView(R.id.status_name)
    TextView mTvName;

    @BindView(R.id.status_task_count)
    TextView mTvTaskCount;

    @BindView(R.id.card)
    CardView mCard;

    @BindView(R.id.action_status)
    ImageButton mButtonStatus;

    @BindView(R.id.mask)
    View mask;

    private StatusActionListener listener;

    public TaskStatusColumn(Context context,
                            TaskFlowStatus status,
                            Project project,
                            StatusActionListener listener) {
        // status.getId() becomes the column's id, so status must not be null here.
        super(context, R.layout.coloumn_status, status.getId());
        ButterKnife.bind(this, rootView);

        this.status = status;
        this.project = project;
        this.listener = listener;

        refreshStatusView();
    }

    private void refreshStatusView() {
        if (status != null) {
            mTvName.setText(status.getName());
        }
        // For any other role, or a null project, the button keeps the visibility set in the layout
        // and gets no click listener.
        if (project != null &&
                ("1".equals(project.get_roleId()) || "2".equals(project.get_roleId()))) {
            mButtonStatus.setVisibility(View.VISIBLE);
            // The listener is called without a null check, so a column showing the button needs a
            // listener.
            mButtonStatus.setOnClickListener(v -> listener.onStatusButtonClick(status));
        }
    }

    public void setStatusName(String statusName) {
        if (!StringUtils.isBlank(statusName)) {
            // A blank name is ignored, leaving both the status object and the label unchanged.
            status.setName(statusName);
            mTvName.setText(statusName);
        }
    }

    public void setTaskCount(int count) {
        // For example, a count of 5 shows " · 5" after the name.
        mTvTaskCount.setText(" · " + count);
    }

    public TaskFlowStatus getStatus() {
        return status;
    }

    @Override
    protected void addRecyclerView(DragItemRecyclerView rv) {
        mLayoutContainer.addView(rv);
    }

    protected float getContentX() {
        // Sums the x offsets of the root view, the card and the content layout.
        return rootView.getX() + mCard.getX() + mLayoutContent.getX();
    }

    protected float getContentY() {
        // Sums the y offsets of the list container, the card and the content layout.
        return mLayoutContainer.getY() + mCard.getY() + mLayoutContent.getY();
    }

    public void hideNameShowMask() {
        mTvName.setVisibility(View.GONE);
        mask.setAlpha(1.0F);
    }

    public void fadeOutMask() {
        // Takes the mask from its current alpha to fully transparent over 500 ms. The name becomes
        // visible only in the end action, after the fade.
        mask.animate()
                .alpha(0.0f)
                .setDuration(500)
                .withEndAction(() -> mTvName.setVisibility(View.VISIBLE))
                .start();
    }

    public interface StatusActionListener {
        void onStatusButtonClick(TaskFlowStatus status);
    }
}

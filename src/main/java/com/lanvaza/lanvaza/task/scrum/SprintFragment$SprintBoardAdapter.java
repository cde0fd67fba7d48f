/*
 * Renders Task cards for a drag-and-drop sprint board and supplies the visual steps of a drag.
 * bindTask copies the task stored in the tag of the board's item view onto the putItemView copy,
 * and layoutCard sizes that copy to the item plus the extra card padding. liftCard and dropCard
 * animate a card's elevation and tilt together over 250 ms: up to 40 and 5 degrees, then back to 2
 * and 0. Edit permission and task info options come from the owning SprintFragment.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.cardboard.BoardCardAdapter;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.helper.DurationFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;

class SprintBoardAdapter extends BoardCardAdapter {
    private Context context;
    /**
     * Used while binding for the presenter's edit check and for the fragment's task info options.
     */
    final SprintFragment fragment;

    // the owning fragment is passed in explicitly
    public SprintBoardAdapter(SprintFragment fragment, Context context, int listItemLayoutId) {
        super(context, listItemLayoutId);
        this.fragment = fragment;
        this.context = context;
    }

    public void bindTask(View itemView, View putItemView) {
        TextView taskName = (TextView) putItemView.findViewById(R.id.task_name);
        ImageView executorImage = (ImageView) putItemView.findViewById(R.id.avatar_executor);
        View viewTaskPriority = putItemView.findViewById(R.id.view_priority);
        CheckBox taskDetailDoneButton = (CheckBox) putItemView.findViewById(R.id.is_done);
        FlowLayout layoutInfo = (FlowLayout) putItemView.findViewById(R.id.layout_info);
        View viewMask = putItemView.findViewById(R.id.view_mask);
        // The task is read from itemView's tag, but every field is written into putItemView. A
        // null tag skips the content yet still copies the elevation below.
        final Task task = (Task) itemView.getTag();

        if (task != null) {

            taskName.setText(task.getContent());

            // A done task keeps the priority strip's space (INVISIBLE, not GONE), so the layout
            // does not shift.
            viewTaskPriority.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
            // Priority 2 and 1 pick the two urgent colors. Any other value, including 0 or a
            // negative number, paints the strip white.
            if (task.getPriority() == 2) {
                viewTaskPriority.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
            } else if (task.getPriority() == 1) {
                viewTaskPriority.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
            } else {
                viewTaskPriority.setBackgroundColor(Color.WHITE);
            }

            if (task.getExecutor() != null) {
                executorImage.setVisibility(View.VISIBLE);
                ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), executorImage);
            } else {
                executorImage.setVisibility(View.GONE);
            }
            // The presenter decides whether this task may be edited and passes that to
            // setupDoneCheckBox with the task. The checked state is then set from isDone.
            DurationFormatter.setupDoneCheckBox(taskDetailDoneButton, task, SprintFragment.getPresenter(fragment).isTaskEditable(task));
            taskDetailDoneButton.setChecked(task.isDone());

            // A done task gets the mask overlay and the lighter grey text; other tasks hide the
            // mask and use the darker grey.
            viewMask.setVisibility(task.isDone() ? View.VISIBLE: View.GONE);
            taskName.setTextColor(ContextCompat.getColor(context, task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));

            DurationFormatter.bindTaskInfo(context, layoutInfo, task, fragment.getTaskInfoOptions());
        }

        // set card elevation
        CardView cardViewPut = (CardView) putItemView.findViewById(R.id.card);
        CardView cardViewItem = (CardView) itemView.findViewById(R.id.card);
        // Max elevation is raised to 40 before the current elevation is copied, matching the
        // height liftCard animates to.
        cardViewPut.setMaxCardElevation(40);
        cardViewPut.setCardElevation(cardViewItem.getCardElevation());
    }

    public void layoutCard(View itemView, View putItemView) {
        CardView cardViewPut = (CardView) putItemView.findViewById(R.id.card);
        CardView cardViewItem = (CardView) itemView.findViewById(R.id.card);
        // Extra width is the left plus right padding difference between the two cards. For
        // example, put paddings of 12 and 12 against item paddings of 8 and 8 give paddingX = 8,
        // so a 300 px item yields a 308 px copy.
        int paddingX =
                (cardViewPut.getPaddingLeft() - cardViewItem.getPaddingLeft())
                        + (cardViewPut.getPaddingRight() - cardViewItem.getPaddingRight());
        int paddingY =
                (cardViewPut.getPaddingTop() - cardViewItem.getPaddingTop())
                        + (cardViewPut.getPaddingBottom() - cardViewItem.getPaddingBottom());

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        itemView.getMeasuredWidth() + paddingX,
                        itemView.getMeasuredHeight() + paddingY);
        putItemView.setLayoutParams(lp);
        // Measuring with EXACTLY specs fixes the copy at that size right away, instead of waiting
        // for its parent's layout pass.
        putItemView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        itemView.getMeasuredWidth() + paddingX, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        itemView.getMeasuredHeight() + paddingY, View.MeasureSpec.EXACTLY));
    }

    public void liftCard(View view) {
        CardView cardView = (CardView) view.findViewById(R.id.card);
        // ObjectAnimator drives the card through setCardElevation, starting from the current
        // elevation, so a card still dropping rises without a jump.
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(cardView, "CardElevation", cardView.getCardElevation(), 40f);
        upAnimator.setInterpolator(new DecelerateInterpolator());
        upAnimator.setDuration(250);
        upAnimator.start();
        // Rotation always starts at 0, so lifting a card that is already tilted snaps it upright
        // before it tilts again.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 0f, 5f);
        rotationAnimator.setInterpolator(new DecelerateInterpolator());
        rotationAnimator.setDuration(250);
        rotationAnimator.start();
    }

    public void dropCard(View view) {
        CardView cardView = (CardView) view.findViewById(R.id.card);
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(cardView, "CardElevation", cardView.getCardElevation(), 2f);
        downAnimator.setInterpolator(new DecelerateInterpolator());
        downAnimator.setDuration(250);
        downAnimator.start();
        // Dropping assumes the 5 degree tilt left by liftCard and animates back from it.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 5f, 0f);
        rotationAnimator.setInterpolator(new DecelerateInterpolator());
        rotationAnimator.setDuration(250);
        rotationAnimator.start();
    }
}

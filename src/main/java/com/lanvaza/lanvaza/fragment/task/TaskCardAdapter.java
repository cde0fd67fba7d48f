/*
 * Supplies the card-specific hooks a BoardItemAdapter uses while a task card is dragged across the
 * board. bindDragView fills a fresh drag view from the Task stored as the original card's tag, and
 * measureDragView sizes it to the original plus any extra card padding. onDragStarted and
 * onDragEnded animate the lifted card's elevation and tilt. Task permission and display settings
 * come from the presenter reached through the fragment.
 */
package com.lanvaza.lanvaza.fragment.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.cardboard.BoardItemAdapter;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.helper.TaskBindingHelper;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;

class TaskCardAdapter extends BoardItemAdapter {
    final TaskBoardFragment boardFragment;
    private Context context;

    TaskCardAdapter(TaskBoardFragment boardFragment, Context context, int newLayoutId) {
        super(context, newLayoutId);
        this.boardFragment = boardFragment;
        this.context = context;
    }

    public void bindDragView(View cardView, View newView) {
        TextView content = (TextView) newView.findViewById(R.id.task_name);
        ImageView imageView = (ImageView) newView.findViewById(R.id.avatar_executor);
        View viewPriority = newView.findViewById(R.id.view_priority);
        CheckBox checkBox = (CheckBox) newView.findViewById(R.id.is_done);
        FlowLayout layoutInfo = (FlowLayout) newView.findViewById(R.id.layout_info);
        View viewMask = newView.findViewById(R.id.view_mask);
        // The task comes from the original card's tag. If it is null, the text, avatar and
        // checkbox stay as inflated, and only the elevation below is copied.
        Task task = (Task) cardView.getTag();
        if (task != null) {
            content.setText(task.getContent());
            // INVISIBLE (4) rather than GONE keeps the priority strip's space for done tasks, so
            // the card layout does not shift.
            viewPriority.setVisibility(task.isDone() ? 4 : 0);
            // Priority 2 and priority 1 get the two urgency colours. Any other value, including 0,
            // gets -1, which as an ARGB int is opaque white.
            if (task.getPriority() == 2) {
                viewPriority.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_priority_extremely_urgent));
            } else if (task.getPriority() == 1) {
                viewPriority.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_priority_urgent));
            } else {
                viewPriority.setBackgroundColor(-1);
            }
            if (task.getExecutor() != null) {
                imageView.setVisibility(0);
                ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), imageView);
            } else {
                imageView.setVisibility(8);
            }
            // The task permission from the presenter is handed to the helper first; the checked
            // state is then set from the task's done flag.
            TaskBindingHelper.bindDoneCheckBox(checkBox, task, TaskBoardFragment.getPresenter(this.boardFragment).getTaskPermission(task));
            checkBox.setChecked(task.isDone());
            // Done tasks get a visible mask and the lighter grey text, while open tasks hide the
            // mask and use the darker grey.
            viewMask.setVisibility(task.isDone() ? 0 : 8);
            content.setTextColor(ContextCompat.getColor(this.context, task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));
            TaskBindingHelper.bindTaskInfo(this.context, layoutInfo, task, TaskBoardFragment.getPresenter(this.boardFragment).getDisplayConfig());
        }
        CardView newCard = (CardView) newView.findViewById(R.id.card);
        CardView originCard = (CardView) cardView.findViewById(R.id.card);
        // The maximum elevation of 40 matches the target of the lift in onDragStarted. The current
        // elevation is copied so the drag copy starts at the same depth as the card it stands for.
        newCard.setMaxCardElevation(40.0f);
        newCard.setCardElevation(originCard.getCardElevation());
    }

    public void measureDragView(View originalView, View newView) {
        CardView oldCardView = (CardView) originalView.findViewById(R.id.card);
        CardView newCardView = (CardView) newView.findViewById(R.id.card);
        // Grow the drag view by the extra padding its card has compared to the original card
        int paddingWidth = (newCardView.getPaddingLeft() - oldCardView.getPaddingLeft()) + (newCardView.getPaddingRight() - oldCardView.getPaddingRight());
        // Same difference, taken vertically. For example, top and bottom padding of 10 on the new
        // card and 4 on the old one add 12 pixels of height.
        int paddingHeight = ((newCardView.getPaddingTop() - oldCardView.getPaddingTop()) + newCardView.getPaddingBottom()) - oldCardView.getPaddingBottom();
        // For example, an original measured 300 wide, with left and right padding each 6 larger on
        // the new card, yields a drag view 312 wide.
        int fixedWidth = originalView.getMeasuredWidth() + paddingWidth;
        int fixedHeight = originalView.getMeasuredHeight() + paddingHeight;
        newView.setLayoutParams(new FrameLayout.LayoutParams(fixedWidth, fixedHeight));
        // 1073741824 is MeasureSpec.EXACTLY, so the drag view is measured to exactly the fixed
        // size rather than to its content.
        newView.measure(View.MeasureSpec.makeMeasureSpec(fixedWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(fixedHeight, 1073741824));
    }

    /**
     * Lifts the card over 250 ms: elevation animates from its current value to 40 while the card
     * rotates from 0 to 5 degrees. ObjectAnimator drives both through the card's setters.
     */
    public void onDragStarted(View dragView) {
        CardView cardView = (CardView) dragView.findViewById(R.id.card);
        ObjectAnimator gyr = ObjectAnimator.ofFloat(cardView, "CardElevation", new float[]{cardView.getCardElevation(), 40.0f});
        gyr.setInterpolator(new DecelerateInterpolator());
        gyr.setDuration(250);
        gyr.start();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(cardView, "rotation", new float[]{0.0f, 5.0f});
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setDuration(250);
        rotation.start();
    }

    /**
     * Mirrors onDragStarted, lowering elevation to 2 and turning the card back from 5 to 0 degrees
     * over the same 250 ms. The rotation's start value is fixed at 5, not read from the view.
     */
    public void onDragEnded(View dragView) {
        CardView cardView = (CardView) dragView.findViewById(R.id.card);
        ObjectAnimator gyr = ObjectAnimator.ofFloat(cardView, "CardElevation", new float[]{cardView.getCardElevation(), 2.0f});
        gyr.setInterpolator(new DecelerateInterpolator());
        gyr.setDuration(250);
        gyr.start();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(cardView, "rotation", new float[]{5.0f, 0.0f});
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setDuration(250);
        rotation.start();
    }
}

/*
 * Holds the views of one task-stage row in a RecyclerView (three dividers and a title, with no
 * icon) and reports taps on the row to a TaskItemListener by adapter position. The constructor
 * binds the fields through ButterKnife before it sets the click handler, so the getters work as
 * soon as it returns.
 */
package com.lanvaza.lanvaza.relevant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskStageViewHolder extends RecyclerView.ViewHolder {

    private final TaskItemListener listener;

    @BindView(R.id.main_divider)
    public View main_divider;

    @BindView(R.id.sub_divider)
    public View sub_divider;

    @BindView(R.id.stage_divider)
    public View stage_divider;

    @BindView(R.id.title)
    public TextView title;

    public final TaskItemListener getListener() {
        return this.listener;
    }

    public TaskStageViewHolder(View containerView, TaskItemListener listener) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        // Runs TaskStageViewHolder_ViewBinding, which throws if any of the four ids is missing
        // from containerView.
        ButterKnife.bind(this, containerView);
        itemView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is looked up when the row is tapped. It may be
                // RecyclerView.NO_POSITION (-1) if the item is being removed.
                TaskStageViewHolder.this.getListener().onItemClick(TaskStageViewHolder.this.getAdapterPosition());
            }
        });
    }

    /**
     * Returns the bound view, or throws UninitializedPropertyAccessException after unbind. The
     * remaining getters work the same way.
     */
    public final View getMainDivider() {
        View view = this.main_divider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("main_divider");
        }
        return view;
    }

    public final View getSubDivider() {
        View view = this.sub_divider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sub_divider");
        }
        return view;
    }

    public final View getStageDivider() {
        View view = this.stage_divider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stage_divider");
        }
        return view;
    }

    public final TextView getTitle() {
        TextView textView = this.title;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        return textView;
    }
}

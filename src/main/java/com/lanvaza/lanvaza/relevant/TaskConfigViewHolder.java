/*
 * Holds the views of one task-configuration row in a RecyclerView and reports taps on the row to a
 * TaskItemListener by adapter position. The constructor binds the annotated fields through
 * ButterKnife before it installs the click handler, so the getters work as soon as construction
 * returns.
 */
package com.lanvaza.lanvaza.relevant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskConfigViewHolder extends RecyclerView.ViewHolder {

    private final TaskItemListener listener;

    @BindView(R.id.main_divider)
    public View main_divider;

    @BindView(R.id.sub_divider)
    public View sub_divider;

    @BindView(R.id.stage_divider)
    public View stage_divider;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.icon)
    public ImageView icon;

    public final TaskItemListener getListener() {
        return this.listener;
    }

    public TaskConfigViewHolder(View containerView, TaskItemListener listener) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        // Runs TaskConfigViewHolder_ViewBinding, which throws if any of the five ids is missing
        // from containerView.
        ButterKnife.bind(this, containerView);
        itemView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is read when the row is tapped, so a moved row reports its current
                // index. It is RecyclerView.NO_POSITION (-1) while the item is being removed.
                TaskConfigViewHolder.this.getListener().onItemClick(TaskConfigViewHolder.this.getAdapterPosition());
            }
        });
    }

    /**
     * Never returns null: once unbind has cleared the field, the Kotlin helper throws
     * UninitializedPropertyAccessException naming it. The other getters behave the same way.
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

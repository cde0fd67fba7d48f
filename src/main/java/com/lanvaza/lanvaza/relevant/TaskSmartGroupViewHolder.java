/*
 * Holds the single title view of a smart-group row in a RecyclerView and reports taps on the row
 * to a TaskItemListener by adapter position. Unlike the other task holders, it binds no dividers
 * or icon.
 */
package com.lanvaza.lanvaza.relevant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskSmartGroupViewHolder extends RecyclerView.ViewHolder {

    private final TaskItemListener listener;

    @BindView(R.id.title)
    public TextView title;

    public final TaskItemListener getListener() {
        return this.listener;
    }

    public TaskSmartGroupViewHolder(View containerView, TaskItemListener listener) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        // Binds only the title, via TaskSmartGroupViewHolder_ViewBinding, so the layout must
        // contain a TextView with that id.
        ButterKnife.bind(this, containerView);
        itemView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TaskSmartGroupViewHolder.this.getListener().onItemClick(TaskSmartGroupViewHolder.this.getAdapterPosition());
            }
        });
    }

    /**
     * Throws UninitializedPropertyAccessException rather than returning null once unbind has
     * cleared the field.
     */
    public final TextView getTitle() {
        TextView textView = this.title;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        return textView;
    }
}

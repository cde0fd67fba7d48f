/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: the holder of a group row. A tap on the row goes to the group click
 * listener (the adapter, which toggles the group); expand() and collapse() are called by the
 * adapter when the row is bound or toggled, and subclasses override them to show the state (an
 * arrow, say).
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int flatPos = getAdapterPosition();
        if (listener != null && flatPos != RecyclerView.NO_POSITION) {
            listener.onGroupClick(flatPos);
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called when the group is shown expanded: the row is marked activated (for state-list
     * backgrounds); subclasses add their own display.
     */
    public void expand() {
        itemView.setActivated(true);
    }

    /** Called when the group is shown collapsed: the row's activated mark is cleared. */
    public void collapse() {
        itemView.setActivated(false);
    }
}

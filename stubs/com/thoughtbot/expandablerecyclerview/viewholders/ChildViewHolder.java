/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: the holder of a child row of an expandable list.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

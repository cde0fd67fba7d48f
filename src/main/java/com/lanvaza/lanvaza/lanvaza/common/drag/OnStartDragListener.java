/*
 * Callback invoked with a RecyclerView view holder when a drag should start.
 */
package com.lanvaza.lanvaza.lanvaza.common.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

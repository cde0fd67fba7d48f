package com.lanvaza.lanvaza.util.recyclerview.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen that starts a row's drag itself (a long press), through its ItemTouchHelper.
 */
public interface ItemDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

package com.lanvaza.lanvaza.util.recyclerview.drag;

/**
 * A row told when it is picked up and when it is let go.
 */
public interface DragStateListener {

    void onDragStart();

    void onDragEnd();
}

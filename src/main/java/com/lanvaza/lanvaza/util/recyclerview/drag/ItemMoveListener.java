package com.lanvaza.lanvaza.util.recyclerview.drag;

/**
 * An adapter whose rows can be dragged to another position.
 */
public interface ItemMoveListener {

    /**
     * @return whether the drag goes on
     */
    boolean onItemMove(int fromPosition, int toPosition);
}

/*
 * Contract for moving an item between two positions and returning a boolean result.
 */
package com.lanvaza.lanvaza.lanvaza.common.drag;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}

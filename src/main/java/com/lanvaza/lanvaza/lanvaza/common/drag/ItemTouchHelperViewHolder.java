/*
 * Contract for a view holder to react when it is selected and when it is cleared.
 */
package com.lanvaza.lanvaza.lanvaza.common.drag;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}

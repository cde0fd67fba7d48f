/*
 * Holds one dragged item with its id and placeholder height. Pickup, drop, cancel and
 * valid-drop-position queries are forwarded to an ICallbacks implementation, which receives this
 * DragState so it can read the item.
 */
package com.lanvaza.lanvaza.lanvaza.common.drag;

import android.util.SparseBooleanArray;

public class DragState {
    /**
     * Each callback receives the DragState being dragged; getVaildDropPositions is reached through
     * getValidDropPositions.
     */
    public interface ICallbacks {
        int pickupItem(DragState dragState);

        boolean dropItem(DragState dragState, int suggestedPosition);

        void onDragCancelled(DragState dragState);

        SparseBooleanArray getVaildDropPositions(DragState dragState);
    }

    private ICallbacks mCallbacks;
    private Object mItem;
    private Long mItemId;
    private int mPlaceholderHeight;

    /**
     * This constructor leaves the callbacks null, so the package-private forwarding methods throw
     * NullPointerException on an instance built with it.
     */
    public DragState(Object item, Long itemId, int placeholderHeight) {
        this.mItem = item;
        this.mItemId = itemId;
        this.mPlaceholderHeight = placeholderHeight;
    }

    public DragState(Object item, Long itemId, int placeholderHeight, ICallbacks callbacks) {
        this.mCallbacks = callbacks;
        this.mItem = item;
        this.mItemId = itemId;
        this.mPlaceholderHeight = placeholderHeight;
    }

    int pickupItem() {
        return this.mCallbacks.pickupItem(this);
    }

    boolean dropItem(int position) {
        return this.mCallbacks.dropItem(this, position);
    }

    void onDragCancelled() {
        this.mCallbacks.onDragCancelled(this);
    }

    SparseBooleanArray getValidDropPositions() {
        return this.mCallbacks.getVaildDropPositions(this);
    }

    public Object getItem() {
        return this.mItem;
    }

    /**
     * The stored Long is unboxed here, so a null item id throws.
     */
    public long getItemId() {
        return this.mItemId;
    }

    public int getPlaceholderHeight() {
        return this.mPlaceholderHeight;
    }
}

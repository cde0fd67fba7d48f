/*
 * A RecyclerView that opens a context menu for a given adapter position and reports that position
 * and its item id through the menu info. showContextMenuForItem stores a RecyclerContextMenuInfo
 * before calling showContextMenu. getContextMenuInfo then hands that stored object to the menu
 * framework, so handlers can cast the info and read position and id.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu.ContextMenuInfo;

import androidx.recyclerview.widget.RecyclerView;

public class ContextMenuRecyclerView extends RecyclerView {
    private ContextMenuInfo menuInfo = null;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ContextMenuInfo createContextMenuInfo(final int position, final long id) {
        return new RecyclerContextMenuInfo(position, id);
    }

    @Override
    protected ContextMenuInfo getContextMenuInfo() {
        return menuInfo;
    }

    /**
     * A negative position keeps the previously stored menuInfo, which is null before the first
     * valid call. The id is whatever the adapter's getItemId returns, which is RecyclerView.NO_ID
     * unless the adapter overrides it.
     */
    public void showContextMenuForItem(final int position) {
        if (position >= 0)
            menuInfo = createContextMenuInfo(position, getAdapter().getItemId(position));

        showContextMenu();
    }


    public static class RecyclerContextMenuInfo implements ContextMenuInfo {
        /**
         * The position in the adapter for which the context menu is being
         * displayed.
         */
        public int position;

        /**
         * The row id of the item for which the context menu is being displayed.
         */
        public long id;

        public RecyclerContextMenuInfo(final int position, final long id) {
            this.position = position;
            this.id = id;
        }
    }
}

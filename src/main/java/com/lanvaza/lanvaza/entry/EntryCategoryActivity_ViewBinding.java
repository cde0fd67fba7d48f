/*
 * Binds an EntryCategoryActivity's toolbar, swipe-refresh layout and recycler view from a source
 * view into the activity's fields, and sets them back to null on unbind. The constructor fills
 * every field, and unbind can succeed only once because it clears the stored activity reference.
 */
package com.lanvaza.lanvaza.entry;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.util.R;

public class EntryCategoryActivity_ViewBinding implements Unbinder {
    private EntryCategoryActivity target;

    /**
     * Each lookup throws an IllegalStateException naming the field if the id is missing or the
     * view has another type, so the layout must contain all three views.
     */
    public EntryCategoryActivity_ViewBinding(EntryCategoryActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recyclerview, "field 'recyclerView'", ContextMenuRecyclerView.class);
    }

    @Override public void unbind() {
        EntryCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

/*
 * Fills MyWorkActivity's seven view fields from a source view and clears them again. The
 * constructor looks each id up as a required view, cast to the field's type where one is given,
 * and unbind nulls the same fields and then the stored target.
 */
package com.lanvaza.lanvaza.me;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyWorkActivity_ViewBinding<T extends MyWorkActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared, and a second
     * unbind throws.
     */
    protected T target;

    public MyWorkActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or has the wrong type, naming the field
        // in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.workCategorySelected = Utils.findRequiredViewAsType(source, R.id.work_category_selected, "field 'workCategorySelected'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        target.createFile = Utils.findRequiredView(source, R.id.create_file, "field 'createFile'");
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbar = null;
        target.refreshLayout = null;
        target.workCategorySelected = null;
        target.recyclerView = null;
        target.placeHolder = null;
        target.createFile = null;
        target.menuOverlay = null;

        this.target = null;
    }
}

/*
 * Binds MyWorkFragment's view fields to views under a given layout root and clears them again, in
 * ButterKnife's binding form. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when a view is missing or has the wrong type. unbind nulls
 * every bound field and the stored target.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyWorkFragment_ViewBinding implements Unbinder {
    private MyWorkFragment target;

    public MyWorkFragment_ViewBinding(MyWorkFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.workCategorySelected = Utils.findRequiredViewAsType(source, R.id.work_category_selected, "field 'workCategorySelected'", TextView.class);
        target.layoutWorkCategory = Utils.findRequiredView(source, R.id.layoutWorkCategory, "field 'layoutWorkCategory'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // This id comes from a different R class than the others, and it must match the one in the
        // fragment's @BindView for placeHolder.
        target.placeHolder = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolder'");
        target.createFile = Utils.findRequiredView(source, R.id.create_file, "field 'createFile'");
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        MyWorkFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.workCategorySelected = null;
        target.layoutWorkCategory = null;
        target.recyclerView = null;
        target.placeHolder = null;
        target.createFile = null;
        target.menuOverlay = null;
    }
}

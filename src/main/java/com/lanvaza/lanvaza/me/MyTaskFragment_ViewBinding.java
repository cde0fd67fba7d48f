/*
 * Connects the seven view fields of MyTaskFragment to views in an inflated layout by id, and
 * clears them again. The constructor looks up each id under source, casting to the field's type
 * where one is named; ButterKnife's required lookups throw if a view is missing or has the wrong
 * type. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
    private MyTaskFragment target;

    public MyTaskFragment_ViewBinding(MyTaskFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.myTaskRecycler = Utils.findRequiredViewAsType(source, R.id.my_tasks_recyclerView, "field 'myTaskRecycler'", RecyclerView.class);
        target.placeHolder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolder'", LinearLayout.class);
        target.taskCategorySelected = Utils.findRequiredViewAsType(source, R.id.task_category_selected, "field 'taskCategorySelected'", TextView.class);
        target.layoutTaskCategory = Utils.findRequiredView(source, R.id.layoutTaskCategory, "field 'layoutTaskCategory'");
        target.createTask = Utils.findRequiredViewAsType(source,R.id.create_task,"field 'createTask'", TextView.class);
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
    }

    @Override
    public void unbind() {
        MyTaskFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.myTaskRecycler = null;
        target.placeHolder = null;
        target.taskCategorySelected = null;
        target.layoutTaskCategory = null;
        target.createTask = null;
        target.menuOverlay = null;
    }
}

/*
 * Connects MyWorkActivity's annotated view fields to the views inside a given root, and clears
 * them again. The constructor looks up each view by id in source and assigns it to the target,
 * using the typed lookup where the field has a specific view class. unbind sets the same six
 * fields to null and drops the target, so it can run only once.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyWorkActivity_ViewBinding<T extends MyWorkActivity> implements Unbinder {

	protected T target;

	public MyWorkActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each required lookup throws an exception naming the field when its id is missing from
		// the layout.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
		target.workCategorySelected = Utils.findRequiredViewAsType(source, R.id.work_category_selected, "field 'workCategorySelected'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
		target.createFile = Utils.findRequiredView(source, R.id.create_file, "field 'createFile'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.refreshLayout = null;
		target.workCategorySelected = null;
		target.recyclerView = null;
		target.placeHolder = null;
		target.createFile = null;

		this.target = null;
	}
}

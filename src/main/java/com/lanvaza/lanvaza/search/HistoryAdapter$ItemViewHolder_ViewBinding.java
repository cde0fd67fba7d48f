/*
 * Fills the four views of a history row holder (icon, project, time and title) from the row's root
 * view, and nulls them on unbind. The constructor must run before the adapter binds data to the
 * holder. unbind works once only: the target is cleared at the end, so a repeat call throws.
 */
package com.lanvaza.lanvaza.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryAdapter$ItemViewHolder_ViewBinding<T extends HistoryAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryAdapter$ItemViewHolder_ViewBinding(T t, View source) {
        this.target = t;
        // Each lookup is required, so the item layout must contain all four ids with these view
        // types.
        t.iv_icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        t.tv_project = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
        t.tv_time = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        t.tv_title = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.iv_icon = null;
        t.tv_project = null;
        t.tv_time = null;
        t.tv_title = null;
        // Dropping the target last lets the null check above detect a second unbind.
        this.target = null;
    }
}

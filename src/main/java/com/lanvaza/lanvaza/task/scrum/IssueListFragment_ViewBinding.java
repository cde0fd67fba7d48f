/*
 * Binds the IssueListFragment's recycler view, placeholder and swipe-refresh layout by id from the
 * given root view, failing if any id is missing. unbind nulls all three fields.
 */
package com.lanvaza.lanvaza.task.scrum;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class IssueListFragment_ViewBinding<T extends IssueListFragment> implements Unbinder {
    protected T target;

    public IssueListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.placeHolder = null;
        target.swipeRefreshLayout = null;

        // Dropping the fragment reference marks this binding as spent.
        this.target = null;
    }
}

/*
 * Attaches the fragment's drag container, swipe-refresh layout, recycler view and placeholder to
 * the views with matching ids in source, and detaches them on unbind. The fragment must already
 * exist when the binding is built. After unbind its four fields are null, and a repeated unbind
 * throws IllegalStateException.
 */
package com.lanvaza.lanvaza.task.scrum;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.DragContainer;

public class StoryFragment_ViewBinding<T extends StoryFragment> implements Unbinder {
    protected T target;

    public StoryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.dragContainer = Utils.findRequiredViewAsType(source, R.id.drag_container, "field 'dragContainer'", DragContainer.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        // The placeholder is looked up without a type check, so any view class at that id is
        // accepted.
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dragContainer = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.placeHolder = null;

        this.target = null;
    }
}

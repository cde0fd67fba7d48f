/*
 * Does for the tag expand/collapse row what the executor binding does: it finds the more and hide
 * text views, assigns them to the holder, and nulls them when unbind is called.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterAdapter$TagMoreViewHolder_ViewBinding<T extends TaskFilterAdapter.TagMoreViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$TagMoreViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.moreView = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'moreView'", TextView.class);
        target.hideView = Utils.findRequiredViewAsType(source, R.id.hide_view, "field 'hideView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if this binding was already unbound, since the target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.moreView = null;
        target.hideView = null;

        this.target = null;
    }
}

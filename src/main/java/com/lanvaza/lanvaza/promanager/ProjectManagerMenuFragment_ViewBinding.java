/*
 * Assigns the menu fragment's RecyclerView from its layout by id, and unbind sets it back to null;
 * a second unbind throws.
 */
package com.lanvaza.lanvaza.promanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerMenuFragment_ViewBinding<T extends ProjectManagerMenuFragment> implements Unbinder {
    protected T target;

    public ProjectManagerMenuFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.workspace_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}

/*
 * Binds the activity's root view and toolbar into its fields when constructed, and nulls both
 * fields on unbind. Unbind is single-use: a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.home;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupListActivity_ViewBinding<T extends ProjectGroupListActivity> implements Unbinder {
    protected T target;

    public ProjectGroupListActivity_ViewBinding(T t, View view) {
        this.target = t;
        t.root = Utils.findRequiredView(view, R.id.root, "field 'root'");
        t.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the view fields are cleared; the activity's other state is left untouched.
        t.root = null;
        t.toolbar = null;
        this.target = null;
    }
}

/*
 * Binds a switch-list row's group name label and check mark icon into its view holder when
 * constructed, and nulls both fields on unbind. Both views are required, so a row layout missing
 * either id fails at bind time. A second unbind finds the target already cleared and throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SwitchProjectGroupAdapter$ProjectGroupViewHolder_ViewBinding<T extends SwitchProjectGroupAdapter.ProjectGroupViewHolder> implements Unbinder {
    protected T target;

    public SwitchProjectGroupAdapter$ProjectGroupViewHolder_ViewBinding(T t, View view) {
        this.target = t;
        // The casts require the layout's views to be a TextView and an ImageView respectively.
        t.projectGroupName = (TextView) Utils.findRequiredViewAsType(view, R.id.project_group_name, "field 'projectGroupName'", TextView.class);
        t.check = (ImageView) Utils.findRequiredViewAsType(view, R.id.check, "field 'check'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.projectGroupName = null;
        t.check = null;
        this.target = null;
    }
}

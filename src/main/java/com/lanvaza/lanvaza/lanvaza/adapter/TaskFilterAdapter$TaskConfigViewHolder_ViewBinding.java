/*
 * Binds a task-config row's icon, name and check mark to the holder; the icon's field is named
 * img, although its view id is img_config. unbind clears the three fields and the holder, and it
 * can run only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterAdapter$TaskConfigViewHolder_ViewBinding<T extends TaskFilterAdapter.TaskConfigViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$TaskConfigViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the row layout lacks an ImageView with this id.
        target.img = Utils.findRequiredViewAsType(source, R.id.img_config, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.img = null;
        target.name = null;
        target.isChecked = null;

        this.target = null;
    }
}

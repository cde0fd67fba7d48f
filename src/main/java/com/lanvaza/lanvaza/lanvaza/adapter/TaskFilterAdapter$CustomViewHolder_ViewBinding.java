/*
 * Looks up a smart-filter row's switch and name label from its view and stores them in the
 * holder's fields, then clears them on unbind. The constructor must run first, and unbind works
 * once per binding.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterAdapter$CustomViewHolder_ViewBinding<T extends TaskFilterAdapter.CustomViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$CustomViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if no view with this id exists or it is not the named type.
        target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.switchCompat = null;
        target.name = null;

        this.target = null;
    }
}

/*
 * Connects a task-header holder to its layout: the constructor finds the text view with id
 * my_task_header in the source view and stores it in the holder's field, and unbind clears that
 * field and the stored holder.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyTaskAdapter$ViewHolderTaskHeader_ViewBinding<T extends MyTaskAdapter.ViewHolderTaskHeader> implements Unbinder {
    protected T target;

    public MyTaskAdapter$ViewHolderTaskHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.myTaskHeader = (TextView) Utils.findRequiredViewAsType(source, R.id.my_task_header, "field 'myTaskHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTaskHeader = null;

        this.target = null;
    }
}

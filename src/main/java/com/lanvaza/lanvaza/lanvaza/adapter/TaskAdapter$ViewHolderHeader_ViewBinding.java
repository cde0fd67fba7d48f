/*
 * Connects the stage-header row's title text and divider view to a TaskAdapter.ViewHolderHeader,
 * and detaches both in unbind so the holder no longer refers to the row's views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskAdapter$ViewHolderHeader_ViewBinding<T extends TaskAdapter.ViewHolderHeader> implements Unbinder {
    protected T target;

    public TaskAdapter$ViewHolderHeader_ViewBinding(T target, View source) {
        this.target = target;
        target.stageTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.item_task_stagetitle, "field 'stageTitle'", TextView.class);
        // The divider is only shown or hidden, so it is looked up as a plain View with no cast.
        target.divider = Utils.findRequiredView(source, R.id.divide_line, "field 'divider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of a successful unbind, so any second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.stageTitle = null;
        target.divider = null;
        this.target = null;
    }
}

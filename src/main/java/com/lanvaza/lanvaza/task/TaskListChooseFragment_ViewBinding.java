/*
 * Binds and releases the ButterKnife view field of TaskListChooseFragment: the constructor looks
 * up the required list view in the given root view, and unbind clears it once, throwing
 * IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskListChooseFragment_ViewBinding implements Unbinder {
    private TaskListChooseFragment target;

    public TaskListChooseFragment_ViewBinding(TaskListChooseFragment target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_tasklist, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        TaskListChooseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.listView = null;
    }
}

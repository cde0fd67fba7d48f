/*
 * Connects the finished-task row's title text and progress wheel to a
 * TaskAdapter.ViewHolderFinishTask. The constructor looks both views up in the inflated row and
 * stores them in the holder's fields, and unbind clears them again. A binding can be unbound only
 * once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class TaskAdapter$ViewHolderFinishTask_ViewBinding<T extends TaskAdapter.ViewHolderFinishTask>
        implements Unbinder {
    protected T target;

    public TaskAdapter$ViewHolderFinishTask_ViewBinding(T target, View source) {
        this.target = target;
        // A missing id, or a view of another type, makes the lookup throw, and the quoted field
        // name appears in its message.
        target.viewFinishTaskTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.view_finish_task, "field 'viewFinishTaskTitle'", TextView.class);
        target.progressBar = (ProgressWheel) Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressBar'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.viewFinishTaskTitle = null;
        target.progressBar = null;
        this.target = null;
    }
}

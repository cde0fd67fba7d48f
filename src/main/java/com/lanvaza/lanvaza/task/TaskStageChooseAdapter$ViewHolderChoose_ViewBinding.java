/*
 * Binds the single text view of the trailing 'choose more' row holder via ButterKnife and releases
 * it on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageChooseAdapter$ViewHolderChoose_ViewBinding implements Unbinder {
    private TaskStageChooseAdapter.ViewHolderChoose target;

    public TaskStageChooseAdapter$ViewHolderChoose_ViewBinding(TaskStageChooseAdapter.ViewHolderChoose target, View source) {
        this.target = target;
        // Throws if the row has no tv_choose TextView.
        target.choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskStageChooseAdapter.ViewHolderChoose target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on target is null, so a second unbind throws.
        this.target = null;
        target.choose = null;
    }
}

/*
 * Connects a stage row's four views to a TaskStageAdapter.ViewHolderItem: the tag marker, the
 * stage icon, the title and the operate button. Unbind clears them. The holder's constructor runs
 * this lookup before it attaches the operate button's click listener, so operate is non-null by
 * then.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageAdapter$ViewHolderItem_ViewBinding<T extends TaskStageAdapter.ViewHolderItem>
        implements Unbinder {
    protected T target;

    public TaskStageAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;
        // tag is only shown or hidden, so it is looked up as a plain View.
        target.tag = Utils.findRequiredView(source, R.id.tag, "field 'tag'");
        target.stageImg = (ImageView) Utils.findRequiredViewAsType(source, R.id.stage_img, "field 'stageImg'", ImageView.class);
        target.taskStageTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.task_stage_title, "field 'taskStageTitle'", TextView.class);
        target.operate = (ImageView) Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tag = null;
        target.stageImg = null;
        target.taskStageTitle = null;
        target.operate = null;
        this.target = null;
    }
}

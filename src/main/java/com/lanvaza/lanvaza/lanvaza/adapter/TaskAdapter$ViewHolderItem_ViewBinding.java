/*
 * Connects the eight views of a task row to the matching fields of a TaskAdapter.ViewHolderItem:
 * the done check box, content text, date view, executor avatar, the repeat, attachment and link
 * icons, and the priority strip. The holder's constructor runs this lookup before it adds its
 * click listener to the check box, so isDone is filled by then. Unbind sets every field to null
 * and then the target, so any second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class TaskAdapter$ViewHolderItem_ViewBinding<T extends TaskAdapter.ViewHolderItem> implements Unbinder {
    protected T target;

    public TaskAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;
        target.isDone = (CheckBox) Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'isDone'", CheckBox.class);
        target.content = (TextView) Utils.findRequiredViewAsType(source, R.id.task_content, "field 'content'", TextView.class);
        target.taskDate = (TaskBoardDateView) Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TaskBoardDateView.class);
        target.avatar = (ImageView) Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
        target.isRepeat = (ImageView) Utils.findRequiredViewAsType(source, R.id.task_repeatIcon, "field 'isRepeat'", ImageView.class);
        target.hasAttachment = (ImageView) Utils.findRequiredViewAsType(source, R.id.task_attachIcon, "field 'hasAttachment'", ImageView.class);
        target.hasLink = (ImageView) Utils.findRequiredViewAsType(source, R.id.task_linkIcon, "field 'hasLink'", ImageView.class);
        // priorityView only has its background color and visibility changed, so it stays an
        // untyped View.
        target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.isDone = null;
        target.content = null;
        target.taskDate = null;
        target.avatar = null;
        target.isRepeat = null;
        target.hasAttachment = null;
        target.hasLink = null;
        target.priorityView = null;
        this.target = null;
    }
}

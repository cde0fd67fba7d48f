/*
 * Connects a task row to a LinksAdapter.LinkTaskHolder: project name, a done CheckBox, content,
 * due date, unique id text, an executor avatar ImageView and a divider. The constructor fetches
 * all seven from the row view, with type checks on six of them. unbind nulls the same seven fields
 * in the same order and throws if called after an earlier unbind.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkTaskHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkTaskHolder holder;

    public LinksAdapter$LinkTaskHolder_ViewBinding(LinksAdapter.LinkTaskHolder linkTaskHolder, View view) {
        // Stored so unbind can reach the holder; it stays non-null until then.
        this.holder = linkTaskHolder;
        linkTaskHolder.projectName = Utils.findRequiredViewAsType(view, R.id.projectNameTv, "field 'projectName'", TextView.class);
        // isDone must be a CheckBox in the layout. A plain TextView or any other view under
        // task_is_done makes the cast in the lookup fail.
        linkTaskHolder.isDone = Utils.findRequiredViewAsType(view, R.id.task_is_done, "field 'isDone'", CheckBox.class);
        linkTaskHolder.content = Utils.findRequiredViewAsType(view, R.id.task_content, "field 'content'", TextView.class);
        linkTaskHolder.dueDate = Utils.findRequiredViewAsType(view, R.id.task_due_date, "field 'dueDate'", TextView.class);
        linkTaskHolder.uniqueId = Utils.findRequiredViewAsType(view, R.id.unique_id, "field 'uniqueId'", TextView.class);
        linkTaskHolder.avatar = Utils.findRequiredViewAsType(view, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
        // divider is found with no type check, so any view class under this id passes.
        linkTaskHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkTaskHolder linkTaskHolder = this.holder;
        if (linkTaskHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkTaskHolder.projectName = null;
        linkTaskHolder.isDone = null;
        linkTaskHolder.content = null;
        linkTaskHolder.dueDate = null;
        linkTaskHolder.uniqueId = null;
        linkTaskHolder.avatar = null;
        linkTaskHolder.divider = null;
    }
}

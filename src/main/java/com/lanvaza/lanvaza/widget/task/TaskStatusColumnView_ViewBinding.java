/*
 * Binds TaskStatusColumnView's eight view fields from the source view in the constructor and
 * releases them in unbind. Each lookup fails when the id is absent, and the typed lookups also
 * fail when the view has a different type. The string argument only names the field in that
 * failure message.
 */
package com.lanvaza.lanvaza.widget.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStatusColumnView_ViewBinding implements Unbinder {
    private TaskStatusColumnView target;

    public TaskStatusColumnView_ViewBinding(TaskStatusColumnView target, View source) {
        this.target = target;

        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mLayoutContainer'", FrameLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'mTvName'", TextView.class);
        // mTvAddTask and mask are plain View fields, so they use the untyped lookup with no cast.
        target.mTvAddTask = Utils.findRequiredView(source, R.id.layout_add_task, "field 'mTvAddTask'");
        target.mTvTaskCount = Utils.findRequiredViewAsType(source, R.id.status_task_count, "field 'mTvTaskCount'", TextView.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
        target.mButtonStatus = Utils.findRequiredViewAsType(source, R.id.action_status, "field 'mButtonStatus'", ImageButton.class);
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    }

    @Override
    public void unbind() {
        TaskStatusColumnView target = this.target;
        // target is cleared before the fields are nulled, so the instance is single-use: a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the column's references to the inflated views.
        target.mLayoutContainer = null;
        target.mLayoutContent = null;
        target.mTvName = null;
        target.mTvAddTask = null;
        target.mTvTaskCount = null;
        target.mCard = null;
        target.mButtonStatus = null;
        target.mask = null;
    }
}

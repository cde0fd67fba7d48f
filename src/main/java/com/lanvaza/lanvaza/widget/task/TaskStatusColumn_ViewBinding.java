/*
 * Finds the status column's seven views by id inside the given root view, checks each one's type,
 * and assigns it to the column's fields. unbind clears those fields and the column reference. A
 * lookup fails if the column layout lacks any of the ids, and the quoted field name is put in that
 * error.
 */
package com.lanvaza.lanvaza.widget.task;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStatusColumn_ViewBinding<T extends TaskStatusColumn> implements Unbinder {
    protected T target;

    public TaskStatusColumn_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mLayoutContainer'", FrameLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'mTvName'", TextView.class);
        target.mTvTaskCount = Utils.findRequiredViewAsType(source, R.id.status_task_count, "field 'mTvTaskCount'", TextView.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
        target.mButtonStatus = Utils.findRequiredViewAsType(source, R.id.action_status, "field 'mButtonStatus'", ImageButton.class);
        // mask is a plain View, so it is looked up without a type check.
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once cleared, target is null, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutContainer = null;
        target.mLayoutContent = null;
        target.mTvName = null;
        target.mTvTaskCount = null;
        target.mCard = null;
        target.mButtonStatus = null;
        target.mask = null;

        this.target = null;
    }
}

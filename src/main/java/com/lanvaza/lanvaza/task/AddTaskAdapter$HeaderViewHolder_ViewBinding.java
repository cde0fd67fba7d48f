/*
 * Attaches AddTaskAdapter.HeaderViewHolder's six views from its item view and clears them on
 * unbind. unbind throws if it runs a second time on the same binding.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddTaskAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private AddTaskAdapter.HeaderViewHolder target;

    public AddTaskAdapter$HeaderViewHolder_ViewBinding(AddTaskAdapter.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        headerViewHolder.selectProjectTv = Utils.findRequiredViewAsType(view, R.id.select_project_tv, "field 'selectProjectTv'", TextView.class);
        headerViewHolder.selectProjectLayout = Utils.findRequiredViewAsType(view, R.id.select_project_layout, "field 'selectProjectLayout'", LinearLayout.class);
        // divider and projectInfoLayout are fetched as plain View with no class check, matching
        // how the holder declares them.
        headerViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        headerViewHolder.taskType = Utils.findRequiredViewAsType(view, R.id.task_type, "field 'taskType'", TextView.class);
        // content is the only id taken from com.lanvaza.R instead of com.lanvaza.lanvaza.R, as in
        // the holder's @BindView, so both header layouts the adapter may inflate must define it.
        headerViewHolder.content = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.content, "field 'content'", EditText.class);
        headerViewHolder.projectInfoLayout = Utils.findRequiredView(view, R.id.project_info_layout, "field 'projectInfoLayout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Nulling target marks the binding as cleared, and nulling the fields drops the holder's
        // view references; a repeated call reaches the IllegalStateException.
        AddTaskAdapter.HeaderViewHolder headerViewHolder = this.target;
        if (headerViewHolder != null) {
            this.target = null;
            headerViewHolder.selectProjectTv = null;
            headerViewHolder.selectProjectLayout = null;
            headerViewHolder.divider = null;
            headerViewHolder.taskType = null;
            headerViewHolder.content = null;
            headerViewHolder.projectInfoLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

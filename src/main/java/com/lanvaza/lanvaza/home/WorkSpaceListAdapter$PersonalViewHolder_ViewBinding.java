/*
 * Follows the same binding pattern as organization rows, but for a PersonalViewHolder, which has
 * only a name and a check mark and no expiry text.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$PersonalViewHolder_ViewBinding implements Unbinder {
    private WorkSpaceListAdapter.PersonalViewHolder target;

    public WorkSpaceListAdapter$PersonalViewHolder_ViewBinding(WorkSpaceListAdapter.PersonalViewHolder personalViewHolder, View view) {
        this.target = personalViewHolder;
        // Throws if the row layout lacks workspace_name or that view is not a TextView.
        personalViewHolder.workspaceName = Utils.findRequiredViewAsType(view, R.id.workspace_name, "field 'workspaceName'", TextView.class);
        personalViewHolder.checked = Utils.findRequiredView(view, com.umeng.umcrash.R.id.checked, "field 'checked'");
    }

    @Override
    public void unbind() {
        WorkSpaceListAdapter.PersonalViewHolder personalViewHolder = this.target;
        if (personalViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a second unbind throws instead of clearing again.
        this.target = null;
        personalViewHolder.workspaceName = null;
        personalViewHolder.checked = null;
    }
}

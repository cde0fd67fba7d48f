/*
 * Fills an OrgViewHolder's expiry text, workspace name and check mark from a row view, and nulls
 * them again on unbind. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$OrgViewHolder_ViewBinding implements Unbinder {
    private WorkSpaceListAdapter.OrgViewHolder target;

    public WorkSpaceListAdapter$OrgViewHolder_ViewBinding(WorkSpaceListAdapter.OrgViewHolder orgViewHolder, View view) {
        this.target = orgViewHolder;
        orgViewHolder.expireDes = Utils.findRequiredViewAsType(view, R.id.workspace_expire, "field 'expireDes'", TextView.class);
        orgViewHolder.workspaceName = Utils.findRequiredViewAsType(view, R.id.workspace_name, "field 'workspaceName'", TextView.class);
        // The check mark is found as a plain View without a cast, and its id comes from an R class
        // outside the app package.
        orgViewHolder.checked = Utils.findRequiredView(view, com.umeng.umcrash.R.id.checked, "field 'checked'");
    }

    @Override
    public void unbind() {
        WorkSpaceListAdapter.OrgViewHolder orgViewHolder = this.target;
        if (orgViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so any later unbind call fails the check above.
        this.target = null;
        orgViewHolder.expireDes = null;
        orgViewHolder.workspaceName = null;
        orgViewHolder.checked = null;
    }
}

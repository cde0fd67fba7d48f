/*
 * Wires a HeaderViewHolder's four view fields to views found by id under the source view, and
 * clears them again on unbind. Utils.findRequiredView fails if an id has no matching view, and
 * puts the quoted field name in that failure message.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class IssueListAdapter$HeaderViewHolder_ViewBinding<T extends IssueListAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    public IssueListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.issueIcon = Utils.findRequiredViewAsType(source, R.id.ic_issue, "field 'issueIcon'", ImageView.class);
        target.issueName = Utils.findRequiredViewAsType(source, R.id.issue_name, "field 'issueName'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.ic_arrow, "field 'arrow'");
        target.zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'zero'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind may run only once per binding. target is nulled at the end of the first call, so
        // a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.issueIcon = null;
        target.issueName = null;
        target.arrow = null;
        target.zero = null;

        this.target = null;
    }
}

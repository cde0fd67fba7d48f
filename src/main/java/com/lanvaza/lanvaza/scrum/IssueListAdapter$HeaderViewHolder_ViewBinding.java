/*
 * Looks up the four header views of IssueListAdapter.HeaderViewHolder by resource id inside the
 * given root view and stores them in the holder's fields, and unbind clears them again. The
 * binding keeps the holder only until unbind, so a second unbind call throws.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class IssueListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private IssueListAdapter.HeaderViewHolder target;

  public IssueListAdapter$HeaderViewHolder_ViewBinding(IssueListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.issueIcon = Utils.findRequiredViewAsType(source, R.id.ic_issue, "field 'issueIcon'", ImageView.class);
    target.issueName = Utils.findRequiredViewAsType(source, R.id.issue_name, "field 'issueName'", TextView.class);
    // The arrow is taken as a plain View with no type check, because the holder field is declared
    // as View.
    target.arrow = Utils.findRequiredView(source, R.id.ic_arrow, "field 'arrow'");
    target.zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'zero'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueListAdapter.HeaderViewHolder target = this.target;
    // Clearing the reference before nulling the fields makes any later unbind fail here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueIcon = null;
    target.issueName = null;
    target.arrow = null;
    target.zero = null;
  }
}

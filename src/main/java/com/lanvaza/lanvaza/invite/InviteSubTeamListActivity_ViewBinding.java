/*
 * Extends the base list activity's binding with one more view, the ViewStub with id view_stub. The
 * base binding runs first in the constructor and last in unbind.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;

public class InviteSubTeamListActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
  private InviteSubTeamListActivity target;

  public InviteSubTeamListActivity_ViewBinding(InviteSubTeamListActivity target, View source) {
    // The base list views are bound before this class's own field.
    super(target, source);
    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    InviteSubTeamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;

    // The base fields are released after this class's own. A second call throws at the null check
    // above, before it ever reaches super.unbind.
    super.unbind();
  }
}

/*
 * Wires the privilege screen's views into PrivilegeActivity fields for ButterKnife. The
 * constructor looks up each view in source once, and unbind later clears the same fields. Both
 * methods must name the same fields, or a view stays referenced after unbind. target is held only
 * between the two calls.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PrivilegeActivity_ViewBinding<T extends PrivilegeActivity> implements Unbinder {
  /**
   * Null after unbind, which is how unbind tells that the bindings are already cleared.
   */
  protected T target;

  /**
   * Every id is required, and findRequiredView fails with the quoted field name if the layout
   * lacks it. Each cast must match that view's type in the layout.
   */
  public PrivilegeActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.lookUpInvitation = Utils.findRequiredViewAsType(source, R.id.look_up_invitation, "field 'lookUpInvitation'", TextView.class);
    target.invitationContainer = Utils.findRequiredViewAsType(source, R.id.invitation_container, "field 'invitationContainer'", LinearLayout.class);
    target.inviteByEmail = Utils.findRequiredViewAsType(source, R.id.invite_by_email, "field 'inviteByEmail'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.validity, "field 'validity'", TextView.class);
    // The field names don't follow the ids: progressBar feeds inviteProgressBar and
    // progressBarLayout feeds progressLayout.
    target.inviteProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'inviteProgressBar'", ProgressBar.class);
    target.inviteProgressLayout = Utils.findRequiredViewAsType(source, R.id.InviteProgressLayout, "field 'inviteProgressLayout'", RelativeLayout.class);
    // Bound as a plain View with no cast, so the layout may use any view type for this id.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
  }

  /**
   * Nulls every bound field so the activity stops referencing its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.introduce = null;
    target.lookUpInvitation = null;
    target.invitationContainer = null;
    target.inviteByEmail = null;
    target.validity = null;
    target.inviteProgressBar = null;
    target.inviteProgressLayout = null;
    target.progressLayout = null;
    // Cleared after the fields, so any later unbind hits the check above.
    this.target = null;
  }
}

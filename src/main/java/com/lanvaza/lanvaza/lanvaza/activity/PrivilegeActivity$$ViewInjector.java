package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class PrivilegeActivity$$ViewInjector {
  /**
   * Every id is required, and findRequiredView fails with the quoted field name if the layout
   * lacks it. Each cast must match that view's type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, PrivilegeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.look_up_invitation, "field 'lookUpInvitation'");
    target.lookUpInvitation = (TextView) view;
    view = finder.findRequiredView(source, R.id.invitation_container, "field 'invitationContainer'");
    target.invitationContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invite_by_email, "field 'inviteByEmail'");
    target.inviteByEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.validity, "field 'validity'");
    target.validity = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'inviteProgressBar'");
    target.inviteProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.InviteProgressLayout, "field 'inviteProgressLayout'");
    target.inviteProgressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
    target.progressLayout = view;
  }

  /**
   * Nulls every bound field so the activity stops referencing its views.
   */
  public static void reset(PrivilegeActivity target) {
    target.toolbar = null;
    target.introduce = null;
    target.lookUpInvitation = null;
    target.invitationContainer = null;
    target.inviteByEmail = null;
    target.validity = null;
    target.inviteProgressBar = null;
    target.inviteProgressLayout = null;
    target.progressLayout = null;
  }
}

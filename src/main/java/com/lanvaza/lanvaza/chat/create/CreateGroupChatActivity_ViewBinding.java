/*
 * Connects the group-chat creation screen. It fills the toolbar, organisation selector row,
 * organisation logo and name, and group-name input, and routes taps on the selector row to the
 * activity's onClick. The selector row is also kept in a private field, because unbind needs it to
 * detach the listener after the activity's own reference has been nulled.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  private CreateGroupChatActivity target;

  private View layoutSelectOrgView;

  public CreateGroupChatActivity_ViewBinding(final CreateGroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the method, since this one view is stored on the
    // activity and also receives clicks.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_select_org, "field 'layoutSelectOrg' and method 'onClick'");
    target.layoutSelectOrg = view;
    layoutSelectOrgView = view;
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orgLogo = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.item_org_logo, "field 'orgLogo'", ImageView.class);
    target.orgName = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tv_org_name, "field 'orgName'", TextView.class);
    target.inputGroupName = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.input_group_name, "field 'inputGroupName'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutSelectOrg = null;
    target.orgLogo = null;
    target.orgName = null;
    target.inputGroupName = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    layoutSelectOrgView.setOnClickListener(null);
    layoutSelectOrgView = null;
  }
}

/*
 * Binds nine views of GroupChatSettingActivity. Four of them, delete_fl, quit_fl,
 * layout_group_name and mute_switch, also get click listeners that all call the same
 * target.onClick(v). That method therefore has to tell the four sources apart by the view it
 * receives. Each clickable view is also kept in a private field of its own so that unbind can
 * detach its listener after clearing the activity's fields. A second unbind throws.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class GroupChatSettingActivity_ViewBinding implements Unbinder {
  private GroupChatSettingActivity target;

  /**
   * The four private view fields exist only so that unbind can remove their listeners; the
   * activity's own fields are cleared separately.
   */
  private View deleteGroupView;

  private View quitGroupView;

  private View layoutGroupNameView;

  private View muteSwitchView;

  public GroupChatSettingActivity_ViewBinding(final GroupChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // The recycler view id comes from the app's R, written out in full because the bare R here is
    // the imported util one.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The toolbar id comes from the imported com.lanvaza.util.R; the others come from the app's
    // R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupOwner = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.group_owner, "field 'groupOwner'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.group_name, "field 'groupName'", TextView.class);
    // For a view that is both a field and a click source, the description names both, so a lookup
    // failure reports the field and the method together.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.delete_fl, "field 'deleteGroup' and method 'onClick'");
    // castView checks the found view's type and reports a mismatch under the field's name.
    target.deleteGroup = Utils.castView(view, com.lanvaza.lanvaza.R.id.delete_fl, "field 'deleteGroup'", FrameLayout.class);
    deleteGroupView = view;
    // Each click source gets its own debouncing listener, but all of them call the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.quit_fl, "field 'quitGroup' and method 'onClick'");
    target.quitGroup = Utils.castView(view, com.lanvaza.lanvaza.R.id.quit_fl, "field 'quitGroup'", FrameLayout.class);
    quitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_group_name, "field 'layoutGroupName' and method 'onClick'");
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.layoutGroupName = view;
    layoutGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.mute_switch, "field 'muteSwitch' and method 'onClick'");
    // A Switch toggles itself before it runs its click listener, so onClick already sees the new
    // checked state.
    target.muteSwitch = Utils.castView(view, com.lanvaza.lanvaza.R.id.mute_switch, "field 'muteSwitch'", Switch.class);
    muteSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupMemberTip = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.group_member_tip, "field 'groupMemberTip'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listeners on the held views are removed below.
    target.recyclerView = null;
    target.toolbar = null;
    target.groupOwner = null;
    target.groupName = null;
    target.deleteGroup = null;
    target.quitGroup = null;
    target.layoutGroupName = null;
    target.muteSwitch = null;
    target.groupMemberTip = null;

    // Detaching each listener removes the anonymous listener's link back to the activity before
    // the held view is dropped.
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    quitGroupView.setOnClickListener(null);
    quitGroupView = null;
    layoutGroupNameView.setOnClickListener(null);
    layoutGroupNameView = null;
    muteSwitchView.setOnClickListener(null);
    muteSwitchView = null;
  }
}

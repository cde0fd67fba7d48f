/*
 * Extends the base list activity binding: the base constructor binds its own views first, then
 * this one fills the toolbar, list, member input and tip fields. Unbind clears these four fields
 * before handing over to the base unbind.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;
import com.lanvaza.util.R;

public class GroupMemberListActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
  private GroupMemberListActivity target;

  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    // Base bindings are made before this subclass's fields are set.
    super(target, source);

    this.target = target;

    // The toolbar id is taken from com.lanvaza.util.R, while the other three ids come from
    // com.lanvaza.lanvaza.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.inputGroupMember = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.input_group_member, "field 'inputGroupMember'", EditText.class);
    target.groupMemberTip = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.group_member_tip, "field 'groupMemberTip'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberListActivity target = this.target;
    // A second unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.inputGroupMember = null;
    target.groupMemberTip = null;

    // The base unbind runs last, after this class has dropped its own fields, which reverses the
    // constructor's order.
    super.unbind();
  }
}

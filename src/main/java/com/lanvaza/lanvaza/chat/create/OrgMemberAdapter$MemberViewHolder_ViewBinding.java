/*
 * Attaches the member row's name, avatar, disabled flag and checkbox to the holder, and fails if
 * any of those ids is missing. The optional virtual label is attached as well. unbind clears all
 * five fields, and it may run only once.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private OrgMemberAdapter.MemberViewHolder target;

  @UiThread
  public OrgMemberAdapter$MemberViewHolder_ViewBinding(OrgMemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    target.stopFlag = Utils.findRequiredView(source, R.id.stop_flag, "field 'stopFlag'");
    target.cb = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'cb'", CheckBox.class);
    // This lookup skips the required check, so a row layout without this id leaves virtualLabel
    // null. onBindViewHolder tests for null before using it.
    target.virtualLabel = source.findViewById(R.id.virtualLabel);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgMemberAdapter.MemberViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.stopFlag = null;
    target.cb = null;
    target.virtualLabel = null;
  }
}

package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMemberHomeFragment_ViewBinding implements Unbinder {
  private InviteMemberHomeFragment target;

  public InviteMemberHomeFragment_ViewBinding(InviteMemberHomeFragment target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.tvInviteMemberAdditionalTip = Utils.findRequiredViewAsType(source, R.id.tvInviteMemberAdditionalTip, "field 'tvInviteMemberAdditionalTip'", TextView.class);
    target.qrCodeLayout = Utils.findRequiredView(source, R.id.qr_code_layout, "field 'qrCodeLayout'");
    target.layoutInviteViaWeChat = Utils.findRequiredViewAsType(source, R.id.layoutInviteViaWeChat, "field 'layoutInviteViaWeChat'", ViewGroup.class);
    target.layoutInviteViaDingTalk = Utils.findRequiredViewAsType(source, R.id.layoutInviteViaDingTalk, "field 'layoutInviteViaDingTalk'", ViewGroup.class);
    target.tvInviteViaWeChatTip = Utils.findRequiredViewAsType(source, R.id.tvInviteViaWeChatTip, "field 'tvInviteViaWeChatTip'", TextView.class);
    target.tvInviteViaDingTalkTip = Utils.findRequiredViewAsType(source, R.id.tvInviteViaDingTalkTip, "field 'tvInviteViaDingTalkTip'", TextView.class);
    target.orgTeamLayout = Utils.findRequiredView(source, R.id.org_team_layout, "field 'orgTeamLayout'");
    target.layoutOrgAddressBook = Utils.findRequiredView(source, R.id.layoutOrgAddressBook, "field 'layoutOrgAddressBook'");
    target.orgGroupLayout = Utils.findRequiredView(source, R.id.org_group_layout, "field 'orgGroupLayout'");
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteMemberHomeFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.tvInviteMemberAdditionalTip = null;
    target.qrCodeLayout = null;
    target.layoutInviteViaWeChat = null;
    target.layoutInviteViaDingTalk = null;
    target.tvInviteViaWeChatTip = null;
    target.tvInviteViaDingTalkTip = null;
    target.orgTeamLayout = null;
    target.layoutOrgAddressBook = null;
    target.orgGroupLayout = null;
    target.qrCodeIv = null;
    target.searchInput = null;
  }
}

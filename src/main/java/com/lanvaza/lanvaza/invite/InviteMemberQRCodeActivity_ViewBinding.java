/*
 * Assigns the QR code activity's toolbar and container fields from views found by id, and clears
 * both on unbind. The toolbar id comes from com.lanvaza.util.R and the container id from this
 * module's R.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class InviteMemberQRCodeActivity_ViewBinding implements Unbinder {
  private InviteMemberQRCodeActivity target;

  public InviteMemberQRCodeActivity_ViewBinding(InviteMemberQRCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    InviteMemberQRCodeActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
  }
}

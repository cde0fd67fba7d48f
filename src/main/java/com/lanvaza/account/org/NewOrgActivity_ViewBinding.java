/*
 * Binds a NewOrgActivity's views with ButterKnife. The constructor looks up ten views by ID in the
 * given source and assigns them to the activity's fields: organization name and size inputs, an
 * account layout, a phone and verification-code login block, and the login button. unbind nulls
 * the same fields, and since no listeners are registered, nothing else is released.
 */
package com.lanvaza.account.org;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.TbAccountLayout;

public class NewOrgActivity_ViewBinding implements Unbinder {
  private NewOrgActivity target;

  public NewOrgActivity_ViewBinding(NewOrgActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public NewOrgActivity_ViewBinding(NewOrgActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orgNameEt = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'orgNameEt'", EditText.class);
    target.orgSizeEt = Utils.findRequiredViewAsType(source, R.id.et_org_size, "field 'orgSizeEt'", EditText.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", TbAccountLayout.class);
    // The only lookup here without a type check, so the field gets a plain View and any widget
    // class under this ID is accepted.
    target.existingPhoneLayout = Utils.findRequiredView(source, R.id.layout_existing_phone, "field 'existingPhoneLayout'");
    target.phoneForLoginEt = Utils.findRequiredViewAsType(source, R.id.et_phone_for_login, "field 'phoneForLoginEt'", EditText.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'countryCodeTv'", TextView.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'vcodeEt'", EditText.class);
    target.sendAgainTv = Utils.findRequiredViewAsType(source, R.id.tv_send_vcode, "field 'sendAgainTv'", TextView.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'loginBt'", Button.class);
  }

  @Override
  public void unbind() {
    NewOrgActivity target = this.target;
    // Because target is read into a local and cleared first, a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.orgNameEt = null;
    target.orgSizeEt = null;
    target.accountLayout = null;
    target.existingPhoneLayout = null;
    target.phoneForLoginEt = null;
    target.countryCodeTv = null;
    target.vcodeEt = null;
    target.sendAgainTv = null;
    target.loginBt = null;
  }
}

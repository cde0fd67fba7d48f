/*
 * Fills ThirdAccountCheckFragment's six view fields from the inflated layout and nulls them on
 * unbind.
 */
package com.lanvaza.lanvaza.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class ThirdAccountCheckFragment_ViewBinding<T extends ThirdAccountCheckFragment> implements Unbinder {
  protected T target;

  public ThirdAccountCheckFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'et_account'", TbAccountLayout.class);
    // btn_start is fetched untyped because its field is a plain View; the other lookups also check
    // the view's class.
    target.btn_start = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_tos = Utils.findRequiredViewAsType(source, R.id.terms_of_user_tv, "field 'tv_tos'", TextView.class);
    target.tv_has_account = Utils.findRequiredViewAsType(source, R.id.tv_has_account, "field 'tv_has_account'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_account = null;
    target.btn_start = null;
    target.tv_skip = null;
    target.tv_error = null;
    target.tv_tos = null;
    target.tv_has_account = null;

    this.target = null;
  }
}

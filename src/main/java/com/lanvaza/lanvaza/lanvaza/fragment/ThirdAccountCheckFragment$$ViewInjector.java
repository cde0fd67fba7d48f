/*
 * Binds and releases the four views of ThirdAccountCheckFragment. inject looks up each id through
 * the ButterKnife finder and assigns it to the matching field, casting where the field has a
 * specific type. reset sets the same fields to null so the fragment drops its view references.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ThirdAccountCheckFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.ThirdAccountCheckFragment target, Object source) {
    target.et_account = (EditText) finder.findRequiredView(source, R.id.account_input, "field 'et_account'");
    target.btn_start = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.btn_sign_in = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in'");
    target.tv_error = (TextView) finder.findRequiredView(source, R.id.error_tv, "field 'tv_error'");
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.ThirdAccountCheckFragment target) {
    target.et_account = null;
    target.btn_start = null;
    target.btn_sign_in = null;
    target.tv_error = null;
  }
}

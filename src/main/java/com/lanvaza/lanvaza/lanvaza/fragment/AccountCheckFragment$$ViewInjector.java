/*
 * Connects the three annotated view fields of AccountCheckFragment to views found under a root
 * object, and clears them again.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class AccountCheckFragment$$ViewInjector
{
  /**
   * Each lookup goes through findRequiredView, which fails if the id is absent. The quoted field
   * name labels that failure, and the result is cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder paramFinder, AccountCheckFragment paramAccountCheckFragment, Object paramObject)
  {
    paramAccountCheckFragment.et_account = ((EditText)paramFinder.findRequiredView(paramObject, R.id.account_input, "field 'et_account'"));
    paramAccountCheckFragment.btn_start = paramFinder.findRequiredView(paramObject, R.id.btn_start, "field 'btn_start'");
    paramAccountCheckFragment.tv_error = ((TextView)paramFinder.findRequiredView(paramObject, R.id.error_tv, "field 'tv_error'"));
  }

  /**
   * Sets all three view references to null.
   */
  public static void reset(AccountCheckFragment paramAccountCheckFragment)
  {
    paramAccountCheckFragment.et_account = null;
    paramAccountCheckFragment.btn_start = null;
    paramAccountCheckFragment.tv_error = null;
  }
}

/*
 * Points the sign-in activity's toolbar, account and password inputs, error text, protocol
 * checkbox and text, sign-in button and protocol section at the views with matching ids under the
 * given view, and nulls them all again on unbind.
 */
package com.lanvaza.lanvaza.zoom;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.account.widget.PassWordEditText;

public class VideoLoginActivity_ViewBinding<T extends VideoLoginActivity>
  implements Unbinder
{
  protected T target;

  public VideoLoginActivity_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each lookup is required and typed, so an absent id or a view of the wrong class fails here,
    // naming the field in the message.
    target.toolbar = ((Toolbar)Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class));
    target.etAccount = ((EditText)Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'", EditText.class));
    target.passwordInput = ((PassWordEditText)Utils.findRequiredViewAsType(view, R.id.password_input, "field 'passwordInput'", PassWordEditText.class));
    target.signInErrorTv = ((TextView)Utils.findRequiredViewAsType(view, R.id.sign_in_error_tv, "field 'signInErrorTv'", TextView.class));
    target.protocolChecked = ((CheckBox)Utils.findRequiredViewAsType(view, R.id.protocol_checked, "field 'protocolChecked'", CheckBox.class));
    target.signInBtn = ((Button)Utils.findRequiredViewAsType(view, R.id.sign_in_btn, "field 'signInBtn'", Button.class));
    target.protocolTv = ((TextView)Utils.findRequiredViewAsType(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class));
    // The protocol section is only toggled for visibility, so it is bound as a plain View without
    // a cast.
    target.protocolLayout = Utils.findRequiredView(view, R.id.layout_protocol, "field 'protocolLayout'");
  }

  @Override
  public void unbind()
  {
    T activity = this.target;
    // target is nulled last, so a second unbind throws here.
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    activity.toolbar = null;
    activity.etAccount = null;
    activity.passwordInput = null;
    activity.signInErrorTv = null;
    activity.protocolChecked = null;
    activity.signInBtn = null;
    activity.protocolTv = null;
    activity.protocolLayout = null;
    this.target = null;
  }
}

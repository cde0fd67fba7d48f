/*
 * Points the welcome activity's toolbar, register button and login text at the views with matching
 * ids under the given view, and nulls them on unbind; binding only happens on the not-logged-in
 * path, where the layout holding these ids is set.
 */
package com.lanvaza.lanvaza.zoom;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class VideoWelcomeActivity_ViewBinding<T extends VideoWelcomeActivity>
  implements Unbinder
{
  protected T target;

  public VideoWelcomeActivity_ViewBinding(T target, View view)
  {
    this.target = target;
    target.toolbar = ((Toolbar)Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class));
    target.registerBtn = ((Button)Utils.findRequiredViewAsType(view, R.id.register_btn, "field 'registerBtn'", Button.class));
    target.loginTxt = ((TextView)Utils.findRequiredViewAsType(view, R.id.login_txt, "field 'loginTxt'", TextView.class));
  }

  @Override
  public void unbind()
  {
    T activity = this.target;
    // Nulling target at the end makes a repeated unbind throw here.
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    activity.toolbar = null;
    activity.registerBtn = null;
    activity.loginTxt = null;
    this.target = null;
  }
}

/*
 * Points the join dialog's account field and its OK and Cancel texts at the views with matching
 * ids inside the given view, and nulls all three on unbind; a missing id fails at construction.
 */
package com.lanvaza.lanvaza.zoom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class JoinMeetingDialog_ViewBinding<T extends JoinMeetingDialog>
  implements Unbinder
{
  protected T target;

  public JoinMeetingDialog_ViewBinding(T target, View view)
  {
    this.target = target;
    target.etAccount = ((EditText)Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'", EditText.class));
    target.tvOk = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_ok, "field 'tvOk'", TextView.class));
    target.tvCancel = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class));
  }

  @Override
  public void unbind()
  {
    T dialog = this.target;
    // Because target is nulled at the end, calling unbind twice throws here.
    if (dialog == null)
      throw new IllegalStateException("Bindings already cleared.");
    dialog.etAccount = null;
    dialog.tvOk = null;
    dialog.tvCancel = null;
    this.target = null;
  }
}

/*
 * Sets the header holder's TextView from the inflated item_header view and clears it again on
 * unbind. A missing id fails during construction, and a repeated unbind throws.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgMemberAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private OrgMemberAdapter.HeadViewHolder target;

  @UiThread
  public OrgMemberAdapter$HeadViewHolder_ViewBinding(OrgMemberAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // This lookup is required and type-checked: the view with this id must exist and be a
    // TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgMemberAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

/*
 * Fills the header holder's single text field from its row view and releases it on unbind; the
 * lookup throws if the row lacks that id or the view is not a TextView.
 */
package com.lanvaza.lanvaza.jsbridge.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChooseContactAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ChooseContactAdapter.HeadViewHolder target;

  public ChooseContactAdapter$HeadViewHolder_ViewBinding(ChooseContactAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseContactAdapter.HeadViewHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

/*
 * Assigns ShareModeChangeView's back, title and confirm fields from ids in the source view, and
 * nulls them on unbind.
 */
package com.lanvaza.lanvaza.widget.share;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ShareModeChangeView_ViewBinding<T extends ShareModeChangeView> implements Unbinder {
  protected T target;

  public ShareModeChangeView_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredViewAsType also casts, so a btn_confirm that is not a Button fails at bind time
    // rather than on first use.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Blocks a second unbind, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.confirm = null;

    this.target = null;
  }
}

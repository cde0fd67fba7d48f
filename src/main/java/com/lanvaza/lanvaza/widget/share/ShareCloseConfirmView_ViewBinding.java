/*
 * Assigns the back, title, close and content fields of ShareCloseConfirmView from the view tree,
 * requiring each id to exist and title and content to be TextViews and close a Button, then clears
 * them on unbind. A second unbind throws IllegalStateException because the target has already been
 * nulled.
 */
package com.lanvaza.lanvaza.widget.share;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ShareCloseConfirmView_ViewBinding<T extends ShareCloseConfirmView> implements Unbinder {
  protected T target;

  public ShareCloseConfirmView_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'close'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.close = null;
    target.content = null;

    this.target = null;
  }
}

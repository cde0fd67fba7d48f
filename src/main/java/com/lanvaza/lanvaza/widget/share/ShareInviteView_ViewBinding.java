/*
 * Connects a ShareInviteView's view fields to children of a source view as soon as it is
 * constructed, and clears them again on unbind. All lookups happen in the constructor, so the
 * source must already hold every listed id, and unbind may run only once.
 */
package com.lanvaza.lanvaza.widget.share;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ShareInviteView_ViewBinding<T extends ShareInviteView> implements Unbinder {
  protected T target;

  public ShareInviteView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if its id is absent, so binding
    // either fills every field or stops.
    target.sendShare = Utils.findRequiredView(source, R.id.layout_send, "field 'sendShare'");
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.closedView = Utils.findRequiredView(source, R.id.layout_closed, "field 'closedView'");
    target.openedView = Utils.findRequiredView(source, R.id.layout_opened, "field 'openedView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendShare = null;
    target.back = null;
    target.title = null;
    target.switchCompat = null;
    target.closedView = null;
    target.openedView = null;

    this.target = null;
  }
}

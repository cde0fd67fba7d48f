/*
 * Binds the thirteen view fields of ShareReadView from ids in the source view, and nulls all of
 * them on unbind. The constructor looks up every id at once, so a layout missing any one of them
 * fails at bind time.
 */
package com.lanvaza.lanvaza.widget.share;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ShareReadView_ViewBinding<T extends ShareReadView> implements Unbinder {
  protected T target;

  public ShareReadView_ViewBinding(T target, View source) {
    this.target = target;

    // Only title and switchCompat are cast to a widget type; the other fields stay plain View, so
    // any widget works for those ids.
    target.viewShare = Utils.findRequiredView(source, R.id.layout_view, "field 'viewShare'");
    target.sendShare = Utils.findRequiredView(source, R.id.layout_send, "field 'sendShare'");
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.closedView = Utils.findRequiredView(source, R.id.layout_closed, "field 'closedView'");
    target.openedView = Utils.findRequiredView(source, R.id.layout_opened, "field 'openedView'");
    target.no_comment = Utils.findRequiredView(source, R.id.layout_no_comment, "field 'no_comment'");
    target.isolate_comment = Utils.findRequiredView(source, R.id.layout_isolate_comment, "field 'isolate_comment'");
    target.public_comment = Utils.findRequiredView(source, R.id.layout_public_comment, "field 'public_comment'");
    // The marks pair iv_check1, iv_check2 and iv_check3 with no comment, isolated and public, in
    // that order; updateChecks shows them by this pairing.
    target.check_no_comment = Utils.findRequiredView(source, R.id.iv_check1, "field 'check_no_comment'");
    target.check_isolate_comment = Utils.findRequiredView(source, R.id.iv_check2, "field 'check_isolate_comment'");
    target.check_public_comment = Utils.findRequiredView(source, R.id.iv_check3, "field 'check_public_comment'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewShare = null;
    target.sendShare = null;
    target.back = null;
    target.title = null;
    target.switchCompat = null;
    target.closedView = null;
    target.openedView = null;
    target.no_comment = null;
    target.isolate_comment = null;
    target.public_comment = null;
    target.check_no_comment = null;
    target.check_isolate_comment = null;
    target.check_public_comment = null;

    this.target = null;
  }
}

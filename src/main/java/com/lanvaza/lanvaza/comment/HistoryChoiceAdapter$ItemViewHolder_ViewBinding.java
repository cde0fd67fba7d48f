/*
 * Looks up each view of a history row by its id inside the row's root view and stores it in the
 * matching field of an ItemViewHolder. Construction fails right away if any of the six views is
 * missing or has the wrong type. unbind() clears those same fields and drops the held holder, so
 * the binding can be released only once.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.R;

public class HistoryChoiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HistoryChoiceAdapter.ItemViewHolder target;

  /**
   * source must be the row's root view and must contain all six ids, because
   * findRequiredViewAsType throws when a lookup finds nothing or the view's class does not match.
   */
  public HistoryChoiceAdapter$ItemViewHolder_ViewBinding(HistoryChoiceAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The icon id comes from com.lanvaza.R and the rest from the app's R. This matches the ids
    // declared on ItemViewHolder.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iv_icon'", ImageView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.route, "field 'tv_project'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.info, "field 'tv_info'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.avatar, "field 'avatar'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    HistoryChoiceAdapter.ItemViewHolder target = this.target;
    // The target is cleared on the first call, so this null check is what makes a second unbind()
    // throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_project = null;
    target.tv_title = null;
    target.tv_info = null;
    target.avatar = null;
    target.checkBox = null;
  }
}

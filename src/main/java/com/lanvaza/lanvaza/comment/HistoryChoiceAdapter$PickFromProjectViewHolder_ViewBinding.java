/*
 * Finds the project-picker row's single text view by id and stores it in
 * PickFromProjectViewHolder.text. unbind() nulls that field and the held target, and a repeated
 * unbind() call throws because the target was cleared on the first call.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryChoiceAdapter$PickFromProjectViewHolder_ViewBinding implements Unbinder {
  private HistoryChoiceAdapter.PickFromProjectViewHolder target;

  public HistoryChoiceAdapter$PickFromProjectViewHolder_ViewBinding(
      HistoryChoiceAdapter.PickFromProjectViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryChoiceAdapter.PickFromProjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

/*
 * Finds the header row's text view by id and stores it in ViewHolderTitle.title, failing at
 * construction if it is absent. unbind() releases that field, and a second call throws because the
 * target reference is already null.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryChoiceAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
  private HistoryChoiceAdapter.ViewHolderTitle target;

  public HistoryChoiceAdapter$ViewHolderTitle_ViewBinding(HistoryChoiceAdapter.ViewHolderTitle target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryChoiceAdapter.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}

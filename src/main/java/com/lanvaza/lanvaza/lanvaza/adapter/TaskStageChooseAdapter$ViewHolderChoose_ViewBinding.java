/*
 * Looks up the tv_choose TextView in a row view and stores it in a ViewHolderChoose's choose
 * field. On unbind it nulls that field and drops the holder reference, so calling unbind twice
 * throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageChooseAdapter$ViewHolderChoose_ViewBinding<T extends TaskStageChooseAdapter.ViewHolderChoose> implements Unbinder {
  protected T target;

  public TaskStageChooseAdapter$ViewHolderChoose_ViewBinding(T target, View source) {
    this.target = target;

    target.choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.choose = null;

    this.target = null;
  }
}

/*
 * Binds the stage list of a StageChooseFragment by its layout id and clears it again on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StageChooseFragment_ViewBinding<T extends StageChooseFragment> implements Unbinder {
  protected T target;

  public StageChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if stage_choose_listView is missing or is not a ListView, so the fragment
    // never gets a null list here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.stage_choose_listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}

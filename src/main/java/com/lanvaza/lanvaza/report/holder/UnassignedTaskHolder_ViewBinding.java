/*
 * Binds the select view, icon, title and root layout of an UnassignedTaskHolder from a row view,
 * and sets a debouncing click listener on the root that calls enterDetail. unbind nulls the four
 * fields, removes that listener and drops the target.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class UnassignedTaskHolder_ViewBinding<T extends UnassignedTaskHolder> implements Unbinder {
  protected T target;

  private View viewRootRl;

  public UnassignedTaskHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // selectV is fetched untyped and kept as a plain View.
    target.selectV = Utils.findRequiredView(source, R.id.select_v, "field 'selectV'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterDetail'");
    target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", ViewGroup.class);
    // viewRootRl keeps the root even after target.rootRl is nulled, so unbind can still remove the
    // listener.
    viewRootRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectV = null;
    target.iconIv = null;
    target.titleTv = null;
    target.rootRl = null;

    viewRootRl.setOnClickListener(null);
    viewRootRl = null;

    this.target = null;
  }
}

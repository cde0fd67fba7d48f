/*
 * Binds the title view of a sub-menu row to the holder's field and routes its clicks to
 * onClickItem; unbind clears both the field and the listener.
 */
package com.lanvaza.lanvaza.relate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RelateFeatureMenuHolder_ViewBinding<T extends RelateFeatureMenuHolder> implements Unbinder {
  protected T target;

  private View titleView;

  public RelateFeatureMenuHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'titleTv' and method 'onClickItem'");
    target.titleTv = Utils.castView(view, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The view is kept so unbind can remove the click listener, which holds a reference to the
    // target.
    titleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // task, so a fast double tap calls onClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;

    titleView.setOnClickListener(null);
    titleView = null;

    this.target = null;
  }
}

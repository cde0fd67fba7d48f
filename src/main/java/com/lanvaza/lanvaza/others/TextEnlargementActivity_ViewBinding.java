/*
 * Binds the tv_content TextView into mContentTv and makes both it and the container view call the
 * activity's onClick when tapped. The two views are kept in fields so that unbind can detach their
 * listeners, which it does along with clearing mContentTv.
 */
package com.lanvaza.lanvaza.others;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TextEnlargementActivity_ViewBinding implements Unbinder {
  private TextEnlargementActivity target;

  private View contentView;
  private View containerView;

  public TextEnlargementActivity_ViewBinding(final TextEnlargementActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once untyped and then cast, so the same instance serves both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mContentTv' and method 'onClick'");
    target.mContentTv = Utils.castView(view, R.id.tv_content, "field 'mContentTv'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TextEnlargementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;

    // Clearing the listeners stops them from keeping the activity reachable through the views.
    contentView.setOnClickListener(null);
    contentView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}

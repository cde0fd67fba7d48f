/*
 * Binds InviteGroupHolder's views by id and routes taps on the sync button to its syncGroup
 * method; unbind nulls the fields and detaches that click listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteGroupHolder_ViewBinding<T extends InviteGroupHolder> implements Unbinder {
  protected T target;

  private View syncView;

  public InviteGroupHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
    // The sync button view is looked up once and serves both as the field and as the click source,
    // so the message names both.
    View view = Utils.findRequiredView(source, R.id.syncBtn, "field 'syncBtn' and method 'syncGroup'");
    target.syncBtn = Utils.castView(view, R.id.syncBtn, "field 'syncBtn'", Button.class);
    syncView = view;
    // ButterKnife's debouncing listener filters out a tap that closely follows another before it
    // calls syncGroup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncGroup();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamLogo = null;
    target.teamNameTv = null;
    target.teamBelongTv = null;
    target.syncBtn = null;

    // The kept view reference lets unbind remove the listener, so the view no longer holds on to
    // the holder.
    syncView.setOnClickListener(null);
    syncView = null;

    this.target = null;
  }
}

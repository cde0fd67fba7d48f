/*
 * Binds the group row holder's logo, name text, owner text, sync button and progress wheel, and
 * sends sync button taps to the holder's syncGroup method through a debouncing click listener. The
 * button's view is also kept in its own field, so unbind can detach that listener after nulling
 * the holder's fields.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class InviteGroupHolder_ViewBinding implements Unbinder {
  private InviteGroupHolder target;

  private View syncBtnView;

  public InviteGroupHolder_ViewBinding(final InviteGroupHolder target, View source) {
    this.target = target;

    View view;
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
    // The lookup message names both the field and the method because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.syncBtn, "field 'syncBtn' and method 'syncGroup'");
    target.syncBtn = Utils.castView(view, R.id.syncBtn, "field 'syncBtn'", Button.class);
    syncBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive while an earlier tap is
    // still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.syncGroup();
      }
    });
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    InviteGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamLogo = null;
    target.teamNameTv = null;
    target.teamBelongTv = null;
    target.syncBtn = null;
    target.progressWheel = null;

    syncBtnView.setOnClickListener(null);
    syncBtnView = null;
  }
}

/*
 * Attaches the member holder's six view fields to the row layout by id and sends clicks on the
 * root layout to enterMemberDetail through a debouncing listener. unbind nulls the fields and
 * detaches that listener. A missing or mistyped view makes the constructor throw.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TeamListMemberHolder_ViewBinding implements Unbinder {
  private TeamListMemberHolder target;

  private View rootView;

  public TeamListMemberHolder_ViewBinding(final TeamListMemberHolder target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.stopFlagTv = Utils.findRequiredViewAsType(source, R.id.stop_flag, "field 'stopFlagTv'", TextView.class);
    // The root view is looked up once and serves both as the rootRl field and as the click source.
    View view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterMemberDetail'");
    target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    // Kept so unbind can remove the click listener from the same view.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMemberDetail();
      }
    });
    // The field is a plain View, so no type check is applied.
    target.tvOutsider = Utils.findRequiredView(source, R.id.tvOutsider, "field 'tvOutsider'");
  }

  @Override
  public void unbind() {
    TeamListMemberHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.descTv = null;
    target.stopFlagTv = null;
    target.rootRl = null;
    target.tvOutsider = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}

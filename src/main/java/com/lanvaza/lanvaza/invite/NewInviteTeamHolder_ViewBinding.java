/*
 * Finds NewInviteTeamHolder's six views by id and throws if a required one is missing, then routes
 * sync-button taps to syncTeam through a debouncing listener that drops a quick repeat click.
 * unbind nulls every view field and detaches the listener so it no longer holds the holder. A
 * second unbind throws because the target is already cleared.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class NewInviteTeamHolder_ViewBinding<T extends NewInviteTeamHolder> implements Unbinder {
  protected T target;

  private View syncBtnView;

  public NewInviteTeamHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
    View view;
    // The button is first looked up as a plain View because it serves both the field and the click
    // handler; castView then checks its type, and the view is kept in syncBtnView so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.syncBtn, "field 'syncBtn' and method 'syncTeam'");
    target.syncBtn = Utils.castView(view, R.id.syncBtn, "field 'syncBtn'", Button.class);
    syncBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.syncTeam();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamLogo = null;
    target.teamNameTv = null;
    target.teamBelongTv = null;
    target.syncBtn = null;
    target.alreadyAddTv = null;
    target.progressWheel = null;

    syncBtnView.setOnClickListener(null);
    syncBtnView = null;

    this.target = null;
  }
}

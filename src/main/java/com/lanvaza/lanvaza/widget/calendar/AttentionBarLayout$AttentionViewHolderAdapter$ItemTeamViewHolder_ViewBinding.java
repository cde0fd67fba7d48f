/*
 * Fills the TeamIconView field of the attention adapter's team row holder from its item view and
 * nulls it again on unbind. After the first unbind the target reference is cleared, so any later
 * call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.widget.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class AttentionBarLayout$AttentionViewHolderAdapter$ItemTeamViewHolder_ViewBinding<T extends AttentionBarLayout.AttentionViewHolderAdapter.ItemTeamViewHolder> implements Unbinder {
  protected T target;

  public AttentionBarLayout$AttentionViewHolderAdapter$ItemTeamViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.teamAvatar = Utils.findRequiredViewAsType(source, R.id.team_avatar, "field 'teamAvatar'", TeamIconView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamAvatar = null;

    this.target = null;
  }
}

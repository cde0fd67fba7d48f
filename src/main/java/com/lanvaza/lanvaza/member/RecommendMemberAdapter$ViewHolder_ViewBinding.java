/*
 * Connects the three views of one recommended-member row to the fields of a
 * RecommendMemberAdapter.ViewHolder and later clears them. The constructor looks up each view by
 * id in the row and casts it to the field's type, which fails if the id is absent or the type
 * differs. unbind undoes this once.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecommendMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendMemberAdapter.ViewHolder target;

  public RecommendMemberAdapter$ViewHolder_ViewBinding(RecommendMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recommendCheckbox = Utils.findRequiredViewAsType(source, R.id.recommend_select_checkbox, "field 'recommendCheckbox'", CheckBox.class);
    target.recommendAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'recommendAvatar'", ImageView.class);
    target.recommendName = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'recommendName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendMemberAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendCheckbox = null;
    target.recommendAvatar = null;
    target.recommendName = null;
  }
}

/*
 * Binds the checkbox, avatar image and name text of a RecommendMemberAdapter.ViewHolder, each
 * found by id in the row and checked for its type. A missing id throws an exception naming the
 * field. unbind clears the three fields and the target, so only the first call succeeds.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RecommendMemberAdapter$ViewHolder_ViewBinding<T extends RecommendMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RecommendMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recommendCheckbox = Utils.findRequiredViewAsType(source, R.id.recommend_select_checkbox, "field 'recommendCheckbox'", CheckBox.class);
    target.recommendAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'recommendAvatar'", ImageView.class);
    target.recommendName = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'recommendName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recommendCheckbox = null;
    target.recommendAvatar = null;
    target.recommendName = null;

    this.target = null;
  }
}

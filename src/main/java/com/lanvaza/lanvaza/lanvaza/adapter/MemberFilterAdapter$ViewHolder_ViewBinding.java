/*
 * Wires the eight views of a filter-list row into MemberFilterAdapter.ViewHolder when its
 * constructor calls ButterKnife.bind. They are the selection tick, name, avatar, divider, section
 * flag image and text, member count and job title. unbind nulls each of them and then the target,
 * and after that a further unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberFilterAdapter$ViewHolder_ViewBinding<T extends MemberFilterAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public MemberFilterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.selectImage = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'selectImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    // The divider is fetched as a plain View because getView only changes its visibility.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.img_member_flag, "field 'flagImage'", ImageView.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.tv_member_flag, "field 'flagText'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.team_member_count, "field 'member_count'", TextView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.team_member_job_title, "field 'job_title'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectImage = null;
    target.name = null;
    target.avatar = null;
    target.divideLine = null;
    target.flagImage = null;
    target.flagText = null;
    target.member_count = null;
    target.job_title = null;

    // Clearing target last lets the null check above detect a repeated unbind.
    this.target = null;
  }
}

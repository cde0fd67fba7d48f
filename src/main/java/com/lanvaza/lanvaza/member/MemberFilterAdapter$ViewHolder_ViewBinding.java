/*
 * Attaches the eight row views of a member filter list item to a MemberFilterAdapter.ViewHolder
 * and later detaches them. The constructor looks each view up by id under the given row root and
 * assigns it to the holder's matching field, and unbind nulls those fields so the holder stops
 * referencing the row.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberFilterAdapter.ViewHolder target;

  public MemberFilterAdapter$ViewHolder_ViewBinding(MemberFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // the layout must hold all eight ids.
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'selectImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.img_member_flag, "field 'flagImage'", ImageView.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.tv_member_flag, "field 'flagText'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.team_member_count, "field 'member_count'", TextView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.team_member_job_title, "field 'job_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberFilterAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImage = null;
    target.name = null;
    target.avatar = null;
    target.divideLine = null;
    target.flagImage = null;
    target.flagText = null;
    target.member_count = null;
    target.job_title = null;
  }
}

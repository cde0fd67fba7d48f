/*
 * Wires the member row's name label, avatar image and disabled marker into
 * MemberAdapter.MemberViewHolder when that holder calls ButterKnife.bind. unbind nulls all three
 * fields and then the target, so the holder stops referencing its views, and calling it again
 * throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$MemberViewHolder_ViewBinding<T extends MemberAdapter.MemberViewHolder>
    implements Unbinder {
  protected T target;

  public MemberAdapter$MemberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    // The stop flag is fetched as a plain View because MemberAdapter only toggles its visibility.
    target.stopFlag = Utils.findRequiredView(source, R.id.stop_flag, "field 'stopFlag'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.avatar = null;
    target.stopFlag = null;

    this.target = null;
  }
}
